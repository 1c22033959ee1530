/*
 * Moves and draws one racer. Each update advances the animation counters and, while the racer is
 * left of the goal, moves x by the offset of the current step. It counts down that step's duration
 * and then moves to the next step. When the schedule is used up, the racer takes its finishing
 * place once and keeps moving by the last offset. Entering a step with offset 0, 2 or 5 starts a
 * dust, speed or stun effect, which paint draws over the sprite.
 */
package game;

import javax.microedition.lcdui.Graphics;

import main.Engine;

public final class MonsterSprite extends BaseSprite
{
  public byte stepIndex;
  public byte stepCursor;
  /**
   * The value 10 means no place has been taken yet; it is replaced once from RaceScene's nextPlace
   * counter.
   */
  private byte finishPlace = 10;
  /**
   * Here and for stunTimer, -1 means idle. A trigger sets the timer to 20, and its overlay is
   * drawn while it counts down and stays at 0 or above.
   */
  private byte speedTimer = -1;
  private byte stunTimer = -1;
  private byte stunFrameTick = 0;
  /**
   * 9 means idle. A trigger sets it to 0 and it counts up to 9, giving dust frames 0 to 2 through
   * dustTimer / 3.
   */
  private byte dustTimer = 9;
  public short spriteKind;
  public short damage;
  public short[] durations;
  public short[] stepOffsets;

  public int shownPlace;
  private int bobTick = 0;

  public MonsterSprite(SpriteGroup group)
  {
  }

  public final void update() {
    stunFrameTick = ((byte)(stunFrameTick + 1));
    if (stunFrameTick >= 10) {
      stunFrameTick = 0;
    }
    if (dustTimer < 9) {
      dustTimer = ((byte)(dustTimer + 1));
    }
    bobTick += 1;
    if (bobTick >= 6) {
      bobTick = 0;
    }
    frameIndex++;
    if (frameIndex == 12) {
      frameIndex = 0;
    }
    // Movement stops once x reaches the right edge of the goal column; for example, goal column 5
    // with width 20 stops at x = 120. Effect timers also freeze there.
    if (x < (Collision.goalColumn + 1) * Collision.columnWidth) {
      if ((durations == null) || (stepCursor >= durations.length) || (RaceScene.get().countdown > 0))
      {
        animRow = 0;
        if ((stepOffsets != null) && (RaceScene.get().countdown <= 0)) {
          // During the countdown the racer stands still. After its schedule ends it keeps moving
          // by the last step's offset.
          x += stepOffsets[(stepOffsets.length - 1)];
        }
        if ((finishPlace == 10) && 
          (durations != null) && (stepCursor >= durations.length)) {
          finishPlace = (RaceScene.get().nextPlace++);
        }
      }
      else {
        x += stepOffsets[stepCursor];

        if (stepOffsets[stepCursor] == 0)
          animRow = 2;
        else {
          animRow = 1;
        }
        // The durations array is consumed in place. With offsets {1, 0} and durations {3, 2}, x
        // rises by 1 for three updates and then holds for two with animRow 2. Dust starts as the
        // second step begins.
        durations[stepCursor] = ((short)(durations[stepCursor] - 1));

        if (durations[stepCursor] <= 0)
        {
          stepCursor = ((byte)(stepCursor + 1));
          if (stepCursor < stepOffsets.length) {
            // At most one effect starts per step change, and only if its timer is idle. A zero
            // offset checks dust first.
            if ((dustTimer == 9) && (stepOffsets[stepCursor] == 0)) {
              dustTimer = 0;
            }
            else if ((speedTimer == -1) && (stepOffsets[stepCursor] == 2)) {
              speedTimer = 20;
            }
            else if ((stunTimer == -1) && (stepOffsets[stepCursor] == 5)) {
              stunTimer = 20;
            }
          }
        }
      }
      if (speedTimer >= 0) {
        speedTimer = ((byte)(speedTimer - 1));
      }
      if (stunTimer >= 0)
        stunTimer = ((byte)(stunTimer - 1));
    }
  }

  public final void paint(Graphics graphics)
  {
    ImageFrame frame = ImageHelper.getSpriteFrame(spriteKind);
    if (frame.state == -1) return;

    // The sheet stacks 5 rows. animTable picks the row for the current animRow and frameIndex, and
    // anchor 33 places it by its bottom centre at the scaled position.
    int frameHeight = frame.height / 5;

    graphics.drawRegion(frame.image, 0, RaceScene.animTable[animRow][frameIndex] * frameHeight, 
      frame.width, frameHeight, 0, 
      x * ScaleInfo.factor, y * ScaleInfo.factor, 33);

    if ((RaceScene.get().showNumbers) && (shownPlace > 0))
    {
      Engine.textPainter.drawString(graphics, new StringBuffer().append(shownPlace).toString(), 
        x * ScaleInfo.factor - frame.width / 2 - 8 * ScaleInfo.factor, 
        y * ScaleInfo.factor - Layout2.smallFontHeight / 2 - 3 * ScaleInfo.factor, 1);
    }

    if (speedTimer >= 0)
    {
      graphics.drawImage(RaceScene.speedImage, 
        x * ScaleInfo.factor + frame.width / 2, 
        y * ScaleInfo.factor - frameHeight, 33);
    }
    if (dustTimer < 9)
    {
      graphics.drawImage(RaceScene.dustFrames[(dustTimer / 3)], 
        x * ScaleInfo.factor, y * ScaleInfo.factor, 3);
    }

    if (stunTimer >= 0) {
      graphics.drawImage(RaceScene.stunImage, 
        x * ScaleInfo.factor + frame.width / 2, 
        y * ScaleInfo.factor - frameHeight, 33);
      // stunFrameTick runs from 0 to 9, so the stun animation uses frames 0 to 4.
      graphics.drawImage(RaceScene.stunFrames[(stunFrameTick / 2)], 
        x * ScaleInfo.factor - frame.width / 2, 
        y * ScaleInfo.factor, 3);
    }

    // The racer followed by the camera gets a marker that bobs up to 2 pixels above its frame.
    if (id == Camera.get().target.id)
    {
      graphics.drawImage(Game.markerImage, x * ScaleInfo.factor, 
        y * ScaleInfo.factor - frameHeight - bobTick / 2 - 10 * ScaleInfo.factor, 3);
    }
  }
}

package game;

import javax.microedition.lcdui.Graphics;

import main.Engine;

/**
 * Racer sprite driven by a per-step list of moves and durations; it starts moving once the
 * countdown is over.
 */
public final class MonsterSprite extends BaseSprite
{
  public byte stepIndex;
  public byte stepCursor;
  /**
   * 10 marks "no place yet"; a finishing place is assigned once, when all steps are used.
   */
  private byte spriteId = 10;
  private byte animTick = -1;
  private byte faceFrame = -1;
  private byte buffTimer = 0;
  /**
   * 9 means the dust effect is idle; 0 to 8 plays three frames, three ticks each.
   */
  private byte shieldTimer = 9;
  public short spriteKind;
  public short damage;
  public short[] durations;
  public short[] frameOffsets;

  public int queueSlot;
  private int bobTick = 0;

  public MonsterSprite(SpriteGroup group)
  {
  }

  public final void update() {
    buffTimer = ((byte)(buffTimer + 1));
    if (buffTimer >= 10) {
      buffTimer = 0;
    }
    if (shieldTimer < 9) {
      shieldTimer = ((byte)(shieldTimer + 1));
    }
    bobTick += 1;
    if (bobTick >= 6) {
      bobTick = 0;
    }
    frameIndex++;
    if (frameIndex == 12) {
      frameIndex = 0;
    }
    // Movement stops once x is past the goal column.
    if (x < (Collision.goalColumn + 1) * Collision.columnWidth) {
      if ((durations == null) || (stepCursor >= durations.length) || (RaceScene.get().countdown > 0))
      {
        animRow = 0;
        if ((frameOffsets != null) && (RaceScene.get().countdown <= 0)) {
          // With steps used up, the sprite keeps moving at its last step's offset.
          x += frameOffsets[(frameOffsets.length - 1)];
        }
        if ((spriteId == 10) && 
          (durations != null) && (stepCursor >= durations.length)) {
          spriteId = (RaceScene.get().nextPlace++);
        }
      }
      else {
        x += frameOffsets[stepCursor];

        if (frameOffsets[stepCursor] == 0)
          animRow = 2;
        else {
          animRow = 1;
        }
        // Each step runs until its duration reaches 0, then effects are triggered by the next
        // step's offset: 0 starts dust, 2 the speed icon and 5 the stun icon, each timer running
        // 20 ticks.
        durations[stepCursor] = ((short)(durations[stepCursor] - 1));

        if (durations[stepCursor] <= 0)
        {
          stepCursor = ((byte)(stepCursor + 1));
          if (stepCursor < frameOffsets.length) {
            if ((shieldTimer == 9) && (frameOffsets[stepCursor] == 0)) {
              shieldTimer = 0;
            }
            else if ((animTick == -1) && (frameOffsets[stepCursor] == 2)) {
              animTick = 20;
            }
            else if ((faceFrame == -1) && (frameOffsets[stepCursor] == 5)) {
              faceFrame = 20;
            }
          }
        }
      }
      if (animTick >= 0) {
        animTick = ((byte)(animTick - 1));
      }
      if (faceFrame >= 0)
        faceFrame = ((byte)(faceFrame - 1));
    }
  }

  public final void paint(Graphics graphics)
  {
    ImageFrame frame = ImageHelper.getSpriteFrame(spriteKind);
    if (frame.state == -1) return;

    // The sheet holds five animation rows stacked vertically.
    int frameHeight = frame.height / 5;

    graphics.drawRegion(frame.image, 0, RaceScene.animTable[animRow][frameIndex] * frameHeight, 
      frame.width, frameHeight, 0, 
      x * ScaleInfo.factor, y * ScaleInfo.factor, 33);

    if ((RaceScene.get().showNumbers) && (queueSlot > 0))
    {
      Engine.textPainter.drawString(graphics, new StringBuffer().append(queueSlot).toString(), 
        x * ScaleInfo.factor - frame.width / 2 - 8 * ScaleInfo.factor, 
        y * ScaleInfo.factor - Layout2.smallFontHeight / 2 - 3 * ScaleInfo.factor, 1);
    }

    if (animTick >= 0)
    {
      graphics.drawImage(RaceScene.speedImage, 
        x * ScaleInfo.factor + frame.width / 2, 
        y * ScaleInfo.factor - frameHeight, 33);
    }
    if (shieldTimer < 9)
    {
      graphics.drawImage(RaceScene.dustFrames[(shieldTimer / 3)], 
        x * ScaleInfo.factor, y * ScaleInfo.factor, 3);
    }

    if (faceFrame >= 0) {
      graphics.drawImage(RaceScene.stunImage, 
        x * ScaleInfo.factor + frame.width / 2, 
        y * ScaleInfo.factor - frameHeight, 33);
      // buffTimer runs from 0 to 9, so the stun animation uses frames 0 to 4.
      graphics.drawImage(RaceScene.stunFrames[(buffTimer / 2)], 
        x * ScaleInfo.factor - frame.width / 2, 
        y * ScaleInfo.factor, 3);
    }

    if (id == Camera.get().target.id)
    {
      graphics.drawImage(Game.markerImage, x * ScaleInfo.factor, 
        y * ScaleInfo.factor - frameHeight - bobTick / 2 - 10 * ScaleInfo.factor, 3);
    }
  }
}

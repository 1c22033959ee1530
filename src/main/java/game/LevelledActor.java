/*
 * Map actor with a level label, an icon and an optional countdown timer. update runs at most once
 * per second: it counts the timer down and, the first time a sprite frame has a width, sizes the
 * actor's area and places its icons. render skips actors outside the camera when cullFlag is
 * negative. Otherwise it draws the sprite, the scattered icons, a level label and the countdown as
 * hours:minutes:seconds.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class LevelledActor extends Actor
{
    public short level;
    public short spriteType;
    public short iconId;
    public short shakeFlag;
    /**
     * Seconds left on the countdown. When it reaches zero, update sends message 83.
     */
    public int remainingSeconds;
    /**
     * Two thirds of the frame width, computed once. Zero means not yet sized.
     */
    private int rangeX;
    private int rangeY;
    public long lastUpdateTime;
    public byte[] offsetX;
    public byte[] offsetY;
    
    public LevelledActor() {
        this.rangeX = 0;
        this.rangeY = 0;
    }
    
    @Override
    public final void update() {
        // Throttled by wall-clock time, so the countdown drops one second per real second, however
        // often update is called.
        if (System.currentTimeMillis() - this.lastUpdateTime >= 1000L) {
            if (this.remainingSeconds > 0) {
                --this.remainingSeconds;
                // This test sits inside the positive check, so message 83 is sent once, on the
                // step from 1 to 0, and not again while the value stays 0.
                if (this.remainingSeconds == 0) {
                    final Session writer = ServerLink.getWriter();
                    writer.open((byte)83);
                    writer.flush();
                }
            }
            this.lastUpdateTime = System.currentTimeMillis();
            final ImageFrame frame;
            // Sizing waits until the frame reports a width; rangeX becoming non-zero makes it run
            // only once. A 90 by 40 frame gives rangeX 60 and rangeY 20.
            if ((frame = Renderer.getFrame(this.spriteType)).width > 0 && this.rangeX == 0) {
                this.rangeX = frame.width / 3 << 1;
                this.rangeY = frame.height / 2;
                if (this.shakeFlag > 0) {
                    // 3 to 5 random icon positions inside the sprite area
                    final byte[] array = new byte[(this.offsetX = new byte[3 + Rand.nextInt(3)]).length];
                    this.offsetY = array;
                    for (int i = 0; i < array.length; ++i) {
                        // Subtracting half the span centres each offset around the sprite: with
                        // rangeX 60 the span is 50, shifted down by 25.
                        this.offsetX[i] = (byte)(Rand.nextInt(this.rangeX - 10) - (this.rangeX - 10) / 2);
                        this.offsetY[i] = (byte)(Rand.nextInt(this.rangeY - 10) - (this.rangeY - 10) / 2);
                    }
                }
            }
        }
    }
    
    @Override
    public final void render(final Graphics g) {
        // Culling checks only x. The actor is skipped when its area, extended by half rangeX on
        // each side, lies wholly left or right of the camera's view.
        if (this.cullFlag < 0 && (this.tileX * TileScale.factor + this.rangeX / 2 < Camera.getInstance().cameraX || this.tileX * TileScale.factor - this.rangeX / 2 > Camera.getInstance().cameraX + main.Game.screenWidth)) {
            return;
        }
        Renderer.draw(g, this.spriteType, this.tileX * TileScale.factor, this.tileY * TileScale.factor, 33);
        if (this.shakeFlag > 0 && this.offsetX != null) {
            for (int i = 0; i < this.offsetX.length; ++i) {
                Renderer.draw(g, this.iconId, this.tileX * TileScale.factor + this.offsetX[i], this.tileY * TileScale.factor - (Renderer.getFrame(this.spriteType).height / 2 + 5) + this.offsetY[i], 3);
            }
        }
        // The label sits above the sprite by its frame height plus a margin, and moves up by a
        // further padding when a countdown is shown.
        int labelOffset = Renderer.getFrame(this.spriteType).height + Layout2.margin;
        if (this.remainingSeconds > 0) {
            labelOffset += Layout2.padding;
        }
        Renderer.draw(g, this.iconId, (this.tileX - 8) * TileScale.factor, this.tileY * TileScale.factor - labelOffset, 3);
        main.Game.labelFont.drawText(g, new StringBuffer("Lv").append(this.level).toString(), this.tileX * TileScale.factor, this.tileY * TileScale.factor - labelOffset - Layout2.margin / 2, 0);
        if (this.remainingSeconds > 0) {
            // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, drawn as "1:2:5"
            // because the parts are not zero-padded.
            final int hours = this.remainingSeconds / 3600;
            final int minutes = (this.remainingSeconds - hours * 3600) / 60;
            final int seconds = this.remainingSeconds - hours * 3600 - minutes * 60;
            main.Game.smallFont.drawText(g, new StringBuffer(String.valueOf(hours)).append(":").append(minutes).append(":").append(seconds).toString(), (this.tileX + 3) * TileScale.factor, this.tileY * TileScale.factor - labelOffset + main.Game.labelFont.height() / 2 + 2 * TileScale.factor, 2);
        }
    }
}

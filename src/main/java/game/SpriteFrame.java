/*
 * Plain data holder for a frame's position, frame index, pixel bytes and image; it has no methods.
 */
package game;

import javax.microedition.lcdui.Image;

public final class SpriteFrame {
    public short x;
    public short y;
    public short frameIndex;
    public byte[] pixelData;
    public Image image;
}

/*
 * Plain mutable record with no behaviour: short position, offset, size and padding values, a
 * label, an int value, a category byte and a raw Vector of entries.
 */
package game;

import java.util.Vector;

public final class FrameInfo
{
    public short spriteId;
    public short offsetX;
    public short offsetY;
    public short posX;
    public short posY;
    public short sizeW;
    public short sizeH;
    public short padX;
    public short padY;
    public String label;
    public int value;
    public byte category;
    /**
     * Raw Vector, so this code does not fix the type of its elements.
     */
    public Vector entries;
}

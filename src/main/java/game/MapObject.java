package game;

import javax.microedition.lcdui.Graphics;

/**
 * An object placed on a map at posX, posY (pixels; x, y carry the same position under the names the
 * requests read) that draws and updates itself each frame.
 */
public abstract class MapObject {
	public byte kind;
	/**
	 * posX, posY and x, y are separate fields, so a move must set both pairs.
	 */
	public int posX;
	public int posY;
	public int x;
	public int y;
	public short itemId;
	public byte direction;
	public byte slot;

	public abstract void draw(Graphics g);

	public abstract void update();
}

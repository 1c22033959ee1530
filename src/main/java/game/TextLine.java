package game;

/**
 * A line of text at posX, posY; width is its width in pixels.
 */
public class TextLine {
	public int posX;
	public int posY;
	public String text;
	/**
	 * Nothing here keeps width in step with text, so set both together.
	 */
	public int width;
}

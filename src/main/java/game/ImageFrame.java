package game;

import javax.microedition.lcdui.Image;

/**
 * One image the server sent as PNG bytes; state, status, index, id and regionId are all -1 until it has arrived, 0 after.
 */
public class ImageFrame {
	public Image image;
	public int width;
	public int height;
	public int state = -1;
	public int status = -1;
	public int index = -1;
	public int id = -1;
	public int regionId = -1;

	/** A frame still waiting for its image. */
	public ImageFrame() {
	}

	public ImageFrame(byte[] png) {
		// Bytes that are not a valid image make createImage throw IllegalArgumentException, so no
		// frame is built.
		image = Image.createImage(png, 0, png.length);
		width = image.getWidth();
		height = image.getHeight();
		// All five markers become 0 together once the image exists.
		state = status = index = id = regionId = 0;
	}
}

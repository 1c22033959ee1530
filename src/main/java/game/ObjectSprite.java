/*
 * A map object that draws one sprite frame at its position, scaled by ScreenScale.factor. It skips
 * the draw when the frame lies outside the camera view. Most maps draw a region of a shared sprite
 * sheet with the stored transform. Custom frames and a few listed maps draw a whole separate image
 * instead.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ObjectSprite extends MapObject {

	// thuoc tinh khoi tao
	public short frameIndex, imageId;
	public byte transform;
	public boolean usesCustomFrame = false;

	public ObjectSprite() {
	}

	public ObjectSprite(int kind, int posX, int posY, int frameIndex, short imageId) {
		this.kind = (byte) kind;
		this.posX = posX;
		this.posY = posY;
		this.frameIndex = (short) frameIndex;
		this.imageId = imageId;
	}

	/**
	 * Custom frames come from GameMap and the others come from SpriteStore. In both cases the
	 * frame supplies the offset and the sprite index used below.
	 */
	public final void draw(Graphics g) {
		FrameInfo frame;
		if (usesCustomFrame)
			frame = GameMap.getCustomFrame(imageId);
		else
			frame = SpriteStore.getFrameInfo(imageId);
		if (!usesCustomFrame
				&& GameMap.mapId != 68
				&& GameMap.mapId != 69
				&& GameMap.mapId != 70
				&& GameMap.mapId != 110) {
			FrameRegion region = SpriteStore.regions[frame.spriteId];
			// The region's width and height are added on both sides of the anchor point, so a
			// frame that only partly enters the view is still drawn.
			if ((posX + frame.offsetX + region.width)
					* ScreenScale.factor >= Camera.getInstance().x
					&& (posX + frame.offsetX - region.width)
							* ScreenScale.factor <= Camera.getInstance().x
							+ main.Game.screenWidth
					&& (posY + frame.offsetY + region.height) * ScreenScale.factor >= Camera.getInstance().y
					&& (posY + frame.offsetY - region.height)
							* ScreenScale.factor <= Camera.getInstance().y
							+ main.Game.screenHeight) {
				// With factor 2, posX 100 and offsetX -4, the drawing starts at x 192.
				int x = (posX + frame.offsetX) * ScreenScale.factor, y = (posY + frame.offsetY)
						* ScreenScale.factor;
				g.drawRegion(SpriteStore.getResource(region.imageId).image,
						region.srcX * Layout2.scale,
						region.srcY * Layout2.scale,
						region.width * Layout2.scale,
						region.height * Layout2.scale,
						transform, x, y, 0);
			}
			return;
		}
		int x = (posX + frame.offsetX) * ScreenScale.factor, y = (posY + frame.offsetY)
				* ScreenScale.factor;
		ImageFrame f = SpriteStore.getObjectImage(frame.spriteId);
		// This path tests the whole image's bounds against the view. An image with status -1 is
		// never drawn.
		if (x + f.width >= Camera.getInstance().x
				&& x <= Camera.getInstance().x + main.Game.screenWidth
				&& y + f.height >= Camera.getInstance().y
				&& y <= Camera.getInstance().y + main.Game.screenHeight) {
			if (f.status != -1)
				g.drawRegion(f.image, 0, 0, f.width, f.height,
						transform, x, y, 0);
		}
	}

	/**
	 * Does nothing, so the object stays static.
	 */
	public final void update() {
	}
}

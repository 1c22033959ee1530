/*
 * Multi-part sprite that draws one part per index, each at its own offset from the given screen
 * point. The sprite id picks the source: ids 2000 and above come from SpriteBank image frames,
 * lower ids from the SpriteBank region table. A flip transform mirrors the part's horizontal
 * offset.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteSequence extends SpriteBase
{
    public byte originX;
    public byte group;
    public short[] frameIds;
    public byte[] offsetX;
    public byte[] offsetY;
    
    @Override
    public final void drawExtra(final Graphics g, final int index, final int screenX, final int screenY, final int orientation) {
    	// An id of -1 draws nothing.
    	if (this.spriteId == -1) {
    		return;
    	}
    	if (this.spriteId >= 2000) {
    		final ImageFrame imageFrame = SpriteBank.getImageFrame(this.frameIds[index]);
    		// An image frame whose regionId is -1 is skipped and nothing is drawn.
    		if (imageFrame.regionId != -1) {
    			// When flipped, x moves left by twice the scaled offset plus the image width,
    			// mirroring the part around screenX. With offset 4, scale 2 and width 20, x is
    			// screenX + 8 normally and screenX − 28 when flipped.
    			g.drawRegion(imageFrame.image, 0, 0, imageFrame.width, imageFrame.height, orientation, screenX + this.offsetX[index] * Layout2.scale - ((orientation == Sprite.flipTransform) ? (this.offsetX[index] * Layout2.scale << 1) + imageFrame.width : 0), screenY + this.offsetY[index] * Layout2.scale, 0);
    			return;
    		}
    	}
    	else {
    		final FrameRegion crop = SpriteBank.regions[this.frameIds[index]];
    		// Same mirroring as above, but the region width is multiplied by the scale here, while
    		// the image-frame branch uses its width unscaled.
    		SpriteBank.drawRegion(g, crop.imageId, crop.srcX, crop.srcY, crop.width, crop.height, screenX + this.offsetX[index] * Layout2.scale - ((orientation == Sprite.flipTransform) ? (this.offsetX[index] * Layout2.scale << 1) + crop.width * Layout2.scale : 0), screenY + this.offsetY[index] * Layout2.scale, orientation, 0);
    	}
    }
}

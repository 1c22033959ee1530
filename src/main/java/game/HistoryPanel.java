/*
 * Scrollable history list in a dialog, with one icon and one label per row. update() merges
 * pointer drags, flings and up/down keys into a target offset, then eases the drawn offset toward
 * it. draw() paints a titled window and the rows, clipped and shifted by that offset.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class HistoryPanel extends Dialog {

	private int contentWidth;

	private int viewHeight;

	private int rowHeight;

	private String[] labels;

	private short[] iconIds;

	private int scrollPos;

	private int targetScroll;

	private boolean dragging;

	private int maxScroll;

	private int dragStartScroll;

	private int frameCounter;

	private int dragStartY;

	private int dragStartFrame;

	private int momentum;

	private int scrollVelocity;

	private int delta;

	public HistoryPanel(HistoryMenuEntry parentMenu, short[] icons,
			String[] texts) {
		dragging = false;
		iconIds = icons;
		labels = texts;
		closeButton = new Button(Strings.closeLabel, null);
		viewHeight = 150 * Layout2.scale;
		contentWidth = 200 * Layout2.scale;
		contentWidth = 0;
		// The width fits the widest label plus 40 scaled pixels of room for the icon and the
		// margins.
		for (int i = 0; i < texts.length; i++) {
			int j = main.Game.font.getWidth(texts[i]) + 40 * Layout2.scale;
			if (j > contentWidth) {
				contentWidth = j;
			}
		}
		rowHeight = Layout2.lineHeight + 5 * Layout2.scale;
		// With scale 1, a line height of 15 and 10 rows: rowHeight is 20, and maxScroll is 200 −
		// (150 − 10) = 60. It is clamped at 0 when the rows fit.
		maxScroll = icons.length * this.rowHeight
				- (viewHeight - 10 * Layout2.scale);
		if (maxScroll < 0) {
			maxScroll = 0;
		}
	}

	@Override
	public final void update() {
		frameCounter += 1;
		int i = 0;
		if ((main.Game.pointerPressed)
				&& (main.Game.isPointerIn((main.Game.width - contentWidth) / 2, (main.Game.contentHeight - viewHeight) / 2,
						contentWidth, viewHeight)) && (!dragging)) {
			// A press inside the centred list box starts a drag from the current offset.
			dragStartScroll = scrollPos;
			dragging = true;
			momentum = 0;
		}
		if (dragging) {
			final int j = main.Game.getDragDelta();
			if (main.Game.pointerDragged) {
				// Every third tick the pointer position and frame are sampled. A release then
				// measures speed against a recent point, not the start of the drag.
				if (main.Game.tick % 3 == 0) {
					dragStartY = main.Game.pointerY;
					dragStartFrame = frameCounter;
				}
				targetScroll = (dragStartScroll + j);
				momentum = 0;
				if ((targetScroll < 0) || (targetScroll > maxScroll)) {
					// Past either end, only half the drag distance applies, giving a stretched
					// feel.
					targetScroll = (dragStartScroll + j / 2);
				}
				scrollPos = targetScroll;
			}
			if (main.Game.pointerReleased) {
				dragging = false;
				final int k = frameCounter - dragStartFrame;
				final int temp;
				// A fling needs more than 40 pixels moved in under 10 frames, starting inside the
				// bounds. A 60-pixel move in 3 frames gives a momentum of 60/3·10 = 200.
				if ((MathUtil.abs(temp = dragStartY - main.Game.pointerY) > 40) && (k < 10)
						&& (targetScroll > 0) && (targetScroll < maxScroll)) {
					momentum = (temp / k * 10);
				}
				dragStartFrame = -1;
				if (Math.abs(j) < 10) {
					targetScroll = (dragStartScroll + j);
				}
			}
		}
		if (main.Game.keys[2]) {
			targetScroll -= Layout2.lineHeight;
			i = 1;
		} else if (main.Game.keys[8]) {
			i = 1;
			targetScroll += Layout2.lineHeight;
		}
		if (i != 0) {
			// Key steps are clamped to the range at once. Drags and flings may overshoot and are
			// pulled back later.
			if (targetScroll < 0) {
				targetScroll = 0;
			}
			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
		}
		if (momentum != 0) {
			// Outside the range, momentum loses a quarter per tick and moves the list only by
			// momentum/20, so overshoot slows quickly.
			if ((scrollPos < 0) || (scrollPos > maxScroll)) {
				momentum -= momentum / 4;
				scrollPos += momentum / 20;
				if (MathUtil.abs(momentum / 10) <= 1) {
					momentum = 0;
				}
			}
			if (scrollPos < 0) {
				// Overshoot is capped at half the view height beyond either end. At the cap, the
				// target is pinned to that end and momentum is dropped.
				if (scrollPos < -viewHeight / 2) {
					scrollPos = (-viewHeight / 2);
					targetScroll = 0;
					momentum = 0;
				}
			} else if (scrollPos > maxScroll) {
				if (scrollPos > maxScroll + viewHeight / 2) {
					scrollPos = (maxScroll + viewHeight / 2);
					targetScroll = maxScroll;
					momentum = 0;
				}
			} else {
				// Inside the range, a momentum of 200 moves 20 pixels this tick. It then decays by
				// a tenth, to 180.
				scrollPos += momentum / 10;
			}
			targetScroll = scrollPos;
			momentum -= momentum / 10;
			if (momentum / 10 == 0) {
				momentum = 0;
			}
		} else if (scrollPos < 0) {
			targetScroll = 0;
		} else if (scrollPos > maxScroll) {
			targetScroll = maxScroll;
		}
		// ease scrollPos toward targetScroll in 1/16 steps, keeping the remainder
		if (scrollPos != targetScroll) {
			// The gap is multiplied by 4 and later divided by 16, so each tick closes a quarter of
			// the gap. A gap of 40 gives 160, which moves the list 10 pixels and leaves a
			// remainder of 0.
			delta = (targetScroll - scrollPos << 2);
			scrollVelocity += delta;
			scrollPos += scrollVelocity >> 4;
			scrollVelocity &= 0xF;
		}
		super.update();
	}

	@Override
	public final void draw(Graphics graphics) {
		// The window starts one title bar plus 3 scaled pixels above the list box, so the title
		// sits above the rows.
		main.Game.ui.drawWindow(graphics, (main.Game.width - contentWidth) / 2, (main.Game.contentHeight - viewHeight) / 2
				- (Theme.titleHeight + 3 * Layout2.scale), viewHeight + Theme.titleHeight + 3 * Layout2.scale,
				contentWidth, 0, 0, Theme.getInstance().frameColor, Theme.getInstance().backColor, Theme.titleHeight, 1, 1,
				Theme.getInstance().titleColor, Theme.getInstance().titleShadowColor, "L\u1ecbch s\u1eed");
		main.Game.paintBackground(graphics);
		graphics.translate((main.Game.width - contentWidth) / 2, (main.Game.contentHeight - viewHeight) / 2);
		// The clip leaves a 5-pixel scaled margin at the top and bottom of the list box.
		graphics.setClip(0, 5 * Layout2.scale, contentWidth, viewHeight
				- 10 * Layout2.scale);
		graphics.translate(0, -scrollPos);
		for (int i = 0; i < iconIds.length; i++) {
			Encode.drawIcon(graphics, iconIds[i], 15 * Layout2.scale,
					15 * Layout2.scale + i * rowHeight, 3);
			// Labels start at 35 scaled pixels and are raised by half a line, centring them on the
			// icon's row.
			main.Game.font.drawString(
					graphics,
					labels[i],
					35 * Layout2.scale,
					15
							* Layout2.scale + i * rowHeight - Layout2.lineHeight / 2, 0);
		}
		super.draw(graphics);
	}
}

package game;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

/**
 * The selection screen's board: the group row and the dealt set (GameMidlet.state), the chosen row marked.
 */
public class Board {

	public void reset() {
		GameMidlet.state.items.removeAllElements();
		GameMidlet.state.refresh();
	}

	/** Row 0 names the group, row 1 draws the set; arrows beside the chosen row once its cooldown is over. */
	public void draw(Graphics g, int selected, byte group, int cooldown, int delay) {
		// Rows grow with Layout2.scale: at scale 2 row 0 is 80 pixels high, row 1 twice that.
		int rowHeight = 40 * Layout2.scale;
		int centerX = main.Game.screenWidth / 2;
		g.setColor(selected == 0 ? 0xFFCC00 : 0x808080);
		g.drawRect(10, 10, main.Game.screenWidth - 20, rowHeight);
		g.setColor(selected == 1 ? 0xFFCC00 : 0x808080);
		g.drawRect(10, 20 + rowHeight, main.Game.screenWidth - 20, rowHeight * 2);
		main.Game.font.drawString(g, Strings.selectText + " " + group, centerX, 10 + rowHeight / 2, Graphics.HCENTER | Graphics.TOP);
		GameSession state = GameMidlet.state;
		for (int i = 0; i < state.parts.length; i++) {
			if (state.parts[i] instanceof SpriteSequence) {
				SpriteSequence part = (SpriteSequence) state.parts[i];
				// Empty sequences are skipped; the modulo below would otherwise divide by zero.
				if (part.frameIds.length == 0) continue;
				part.drawExtra(g, state.frame % part.frameIds.length, centerX, 20 + rowHeight, 0);
			}
		}
		if (cooldown == 0 && delay == 0) {
			// Vertical middle of the chosen row: row 1 spans 20 + rowHeight to 20 + 3 * rowHeight.
			int y = selected == 0 ? 10 + rowHeight / 2 : 20 + rowHeight * 2;
			main.Game.font.drawString(g, "<", 16, y, Graphics.LEFT | Graphics.TOP);
			main.Game.font.drawString(g, ">", main.Game.screenWidth - 16, y, Graphics.RIGHT | Graphics.TOP);
		}
	}
}

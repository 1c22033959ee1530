package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Unit;

/**
 * World map screen: marks the world in use and offers entering the map; back returns home.
 */
public class WorldScreen extends Host {
	public static WorldScreen instance;

	public static WorldScreen getInstance() {
		if (instance == null) {
			instance = new WorldScreen();
		}
		return instance;
	}

	/** The chat line typed here; "send" sends it (type 0, so without time). */
	public final ItemEntry chatEntry = new ItemEntry(Strings.chatLabel, javax.microedition.lcdui.TextField.ANY);

	public WorldScreen() {
		title = Strings.worldTitle;
		items = new Vector();
		// Group 1 with ids 0, 1 and 2 is what handleCommand tests for.
		items.addElement(new Button(Strings.playText, 1, 0));
		items.addElement(chatEntry);
		items.addElement(new Button(Strings.sendText, 1, 1));
		items.addElement(new Button(Strings.resetText, 1, 2));
	}

	public void show() {
		WorldState.active = true;
		super.show();
	}

	public void handleCommand(int group, int id) {
		if (group == 1 && id == 0) {
			PlayScreen.getInstance().show();
		} else if (group == 1 && id == 1) {
			PacketSender.getInstance().requestChat(chatEntry.text, 0, 0);
		} else if (group == 1) {
			ResetMenu.show(Strings.confirmText);
		}
	}

	/** The menu, then the units the server added, each by its name at its place. */
	public void paintContent(Graphics g) {
		super.paintContent(g);
		for (int i = 0; i < main.Game.units.size(); i++) {
			Unit unit = (Unit) main.Game.units.elementAt(i);
			// Unit places are unscaled, so at scale 2 a unit at (50, 30) is drawn at (100, 60).
			// Anchor 2 centres the name.
			main.Game.font.drawString(g, unit.name, unit.x * Layout2.scale, unit.y * Layout2.scale, 2);
			if (unit.bubble != null) {
				unit.bubble.paint(g);
			}
		}
	}

	/** Keeps each chat bubble over its speaker until its ticks run out. */
	public void process() {
		super.process();
		for (int i = 0; i < main.Game.units.size(); i++) {
			Unit unit = (Unit) main.Game.units.elementAt(i);
			if (unit.bubble != null) {
				unit.bubble.setPosition(unit.x, unit.y);
				// tick returns true when the bubble's time is up, and the bubble is then dropped.
				if (unit.bubble.tick()) {
					unit.bubble = null;
				}
			}
		}
	}
}

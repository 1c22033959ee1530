/*
 * Home menu with tabs of buttons that HomeScreen.getInstance creates once. Each process call
 * switches the shown list and title to the current tab before the base menu runs, paintContent
 * adds the player's figures under the list, and handleCommand acts on the group 1 button ids.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Home menu with tabs of commands; keys 4 and 6 change tab.
 */
public class HomeScreen extends MenuScreen {
	public static HomeScreen instance;
	public int currentTab;
	public int defaultTab = 0;
	private final Vector[] tabs;

	public static HomeScreen getInstance() {
		if (instance == null) {
			instance = new HomeScreen();
		}
		return instance;
	}

	public HomeScreen() {
		title = Strings.homeTitle;
		tabs = new Vector[Strings.homeTabs.length];
		tabs[0] = new Vector();
		tabs[0].addElement(new Button(Strings.worldTitle, 1, 0));
		tabs[0].addElement(new Button(Strings.playText, 1, 1));
		tabs[1] = new Vector();
		tabs[1].addElement(new Button(Strings.menuTitle, 1, 2));
		tabs[1].addElement(new Button(Strings.soundText, 1, 3));
		currentTab = defaultTab;
		items = tabs[currentTab];
		// The home menu shows no second soft key.
		secondaryCommand = null;
	}

	public void process() {
		if (pressed(4) || pressed(6)) {
			// Keys 4 and 6 both step forward and wrap: with two tabs, tab 1 goes to (1 + 1) % 2 =
			// 0. The row resets to 0 so the selection can't point past the new list.
			currentTab = (currentTab + 1) % tabs.length;
			selected = 0;
		}
		// These are set on every call, before super.process, so the base menu always works on the
		// current tab's list.
		items = tabs[currentTab];
		title = Strings.homeTitle + " - " + Strings.homeTabs[currentTab];
		super.process();
	}

	/** The list, then the player's figures above the soft keys: money, experience and points. */
	public void paintContent(Graphics g) {
		super.paintContent(g);
		unnamed.Player p = main.GameMidlet.player;
		main.Game.smallFont.drawString(g, p.values[0] + Strings.moneyUnit + "   " + p.exp + " xp   " + p.values[2]
				+ Strings.pointsUnit, main.Game.centerX, main.Game.height - main.Game.softKeyHeight - Layout2.lineHeight - 4, 2);
	}

	/** Group 1: 0 world map, 1 play screen, 2 the confirm menu, 3 sound on or off. */
	public void handleCommand(int group, int id) {
		if (group != 1) {
			return;
		}
		switch (id) {
		case 0:
			Navigator.get().open(Menus.world);
			break;
		case 1:
			PlayScreen.getInstance().show();
			break;
		case 2:
			main.Game.pendingScreen = this;
			MenuHandler.getInstance().show();
			break;
		case 3:
			// Flips the sound setting by writing back the opposite of its current value.
			Settings.get().setSoundEnabled(!Settings.get().soundEnabled);
			break;
		}
	}
}

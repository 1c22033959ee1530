package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Unit;

/**
 * Base of every layer drawn on the canvas (screens and dialogs): soft-key commands, input, paint
 * hooks, and the shared layout metrics.
 */
public class Layout2 {

	/** Metrics, set from the screen size by main.Game.initMetrics (scale 2 on wide screens). */
	public static int scale = 1;
	public static int zoom = 1;
	public static int fontHeight = 14;
	public static int smallFontHeight = 12;
	public static int lineHeight = 18;
	public static int rowHeight = 20;
	public static int gap = 4;
	public static int margin = 10;
	public static int padding = 5;

	/** Room state shared by the board screens: the seated units, and the two header bytes (the
	 * table) each board packet carries both ways. */
	public static Vector members = new Vector();
	public static byte headerMajor;
	public static byte headerMinor;
	public static int state;

	/** Right soft key (confirm / select) and left soft key (back / close). */
	public Button primaryCommand;
	public Button secondaryCommand;
	/** Centre command of the soft-key bar (run by a tap on it; fire is the layer's own). */
	public Button activeButton;
	/** The centre command under the name some screens set. */
	public Button actionButton;
	public boolean enabled = true;
	public boolean shown;

	/** The seated unit with this id, or null. */
	public static Unit getUnit(int id) {
		for (int i = 0; i < members.size(); i++) {
			Unit unit = (Unit) members.elementAt(i);
			if (unit.id == id) {
				return unit;
			}
		}
		return null;
	}

	/** True when a board packet's header bytes name this client's table. */
	public static boolean accept(byte major, byte minor) {
		// Both header bytes must match, so a packet for another table is ignored.
		return major == headerMajor && minor == headerMinor;
	}

	public static boolean isValidPacket(byte major, byte minor) {
		return accept(major, minor);
	}

	/** Asks the canvas for a new frame after the room state changed. */
	public static void refresh() {
		// dirty is raised even before a canvas exists.
		main.Game.dirty = 1;
		if (main.Game.canvas != null) {
			main.Game.canvas.repaint();
		}
	}

	/** Makes this layer the one on show; screens and dialogs say where. */
	public void show() {
	}

	public void start() {
		onEnter();
	}

	public void onEnter() {
		shown = true;
		// shown is set before show, so show can already see the layer as entered.
		show();
	}

	public void onExit() {
		shown = false;
	}

	public void onShow() {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Per-tick logic; by default only the soft keys. */
	public void update() {
		// process does nothing by default; screens that move a selection override it.
		handleInput();
	}

	public void process() {
	}

	/** Runs the command of a pressed soft key or of a tap on the soft-key bar. */
	public void handleInput() {
		if (!enabled) {
			return;
		}
		Button left = leftCommand();
		Button right = rightCommand();
		// A tap on the soft-key bar wins over the keys: index 0 is left, 1 centre, any other
		// right.
		int tapped = main.Game.ui.getPressedIndex();
		if (main.Game.pointerReleased && tapped >= 0) {
			main.Game.pointerReleased = false;
			if (tapped == 0) {
				fire(left);
			} else if (tapped == 1) {
				fire(centreCommand());
			} else {
				fire(right);
			}
			return;
		}
		// The left key is tested first; if both are down only the left fires, and the right key
		// stays set for the next tick.
		if (main.Game.keyPressed[main.Game.KEY_LEFT_SOFT]) {
			main.Game.keyPressed[main.Game.KEY_LEFT_SOFT] = false;
			fire(left);
		} else if (main.Game.keyPressed[main.Game.KEY_RIGHT_SOFT]) {
			main.Game.keyPressed[main.Game.KEY_RIGHT_SOFT] = false;
			fire(right);
		}
	}

	public void processInput() {
		handleInput();
	}

	/** Runs a command: its task, else (closing the menu) its owner's onOption(group), or this layer's handleCommand(group, id). */
	public void fire(Button command) {
		// A missing command is a no-op, so a layer with no left or right command can still be
		// fired.
		if (command == null) {
			return;
		}
		if (command.task != null) {
			command.task.run();
		} else if (command.owner != null) {
			// The menu closes before onOption runs, so a menu the option opens is not closed with
			// it.
			main.Game.closeMenu();
			command.owner.onOption(command.group);
		} else {
			handleCommand(command.group, command.id);
		}
	}

	/** A command of this layer; the selection screen names it showMenu(menu id, extra). */
	public void handleCommand(int group, int id) {
		// By default the id is dropped and only the group reaches onButtonPressed.
		showMenu(group, id);
	}

	public void showMenu(int group, int id) {
		onButtonPressed(group);
	}

	/** The option chosen from a menu whose buttons this layer owns. */
	public void onOption(int choice) {
		handleCommand(choice, 0);
	}

	public void onButtonPressed(int buttonIndex) {
	}

	public Button leftCommand() {
		return secondaryCommand;
	}

	public Button rightCommand() {
		return primaryCommand;
	}

	public Button centreCommand() {
		// activeButton wins when both are set.
		return activeButton != null ? activeButton : actionButton;
	}

	/** Draws the layer: its content, then the soft-key bar. */
	public void draw(Graphics g) {
		paint(g);
	}

	public void paintScreen(Graphics g) {
		paint(g);
	}

	/** Draws the soft-key bar with this layer's commands; subclasses draw first, then call this. */
	public void paint(Graphics g) {
		main.Game.paintBackground(g);
		main.Game.ui.drawSoftKeyBar(g);
		main.Game.ui.drawCommands(g, leftCommand(), rightCommand(), centreCommand());
	}
}

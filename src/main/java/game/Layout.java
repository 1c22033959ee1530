package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The tabbed panel: a grid of buttons per tab and the focused button's info lines; fire runs the focused button, back closes the panel. */
public final class Layout extends BaseScreen {
	public static Layout instance;

	/** Panel size, set when the panel opens; screenWidth is the width under the name some cells read. */
	public static int width;
	public static int height;
	public static int screenWidth;
	public static int cellSize = 24;
	/** Grid rows on show, and the pixels left under the last of them. */
	public static int rowCount;
	public static int bottomMargin;
	public static int infoHeight;

	/** The focused cell of the tab, under each name the cells read it by. */
	public static int selectedIndex;
	public static int selectedSlot;
	public static int selection;
	public static int index;
	public static int columns;

	/** The tab on show. */
	public static int currentTab;

	public static boolean active;
	/** Cleared to close the panel on the next tick. */
	public static boolean visible;
	public static boolean detailsVisible;
	public static boolean forceInfo;
	public static boolean selectionLocked;
	/** True while a cell's command runs, so that the farm board tells it from a question's answer of the same group. */
	public static boolean cellFired;

	/** The info lines of the focused cell. */
	public static Vector lines = new Vector();

	public boolean tabbed;
	public Grid itemGrid = new Grid();

	private String[] tabNames = new String[0];
	private Vector[] tabItems = new Vector[0];
	private Vector[] tabIcons = new Vector[0];
	private int gridColumns = 1;
	private int firstRow;
	private BaseScreen parent;
	private final Button selectButton = new Button(Strings.selectText, 1);
	private final Button closeButton = new Button(Strings.closeLabel, 0);

	/** The grid of the tab on show. */
	public final class Grid {
		/** Lays the tab out again and writes the focused cell's info anew. */
		public void refresh() {
			layoutPanel();
			focus(selection);
		}
	}

	public static Layout getInstance() {
		if (instance == null) {
			instance = new Layout();
		}
		return instance;
	}

	public static void addLine(String line) {
		lines.addElement(line);
	}

	public static void addInfo(String line) {
		addLine(line);
	}

	public static void clearLines() {
		lines.removeAllElements();
	}

	public static void clearInfo() {
		clearLines();
	}

	public static void reset() {
		clearLines();
	}

	public static void resetTouch() {
		clearLines();
	}

	/** Gives the tabs their names and buttons; icons, if any, are drawn in a row above each grid. */
	public void setTabs(String[] names, Vector[] items, Vector[] icons) {
		tabNames = names;
		tabItems = items;
		// There is always one icon slot per tab name: extra icon vectors are dropped and missing
		// ones stay null.
		tabIcons = new Vector[names.length];
		if (icons != null) {
			for (int i = 0; i < icons.length && i < names.length; i++) {
				tabIcons[i] = icons[i];
			}
		}
		currentTab = 0;
		firstRow = 0;
		focus(0);
	}

	/**
	 * tab must be below the number of names last given to setTabs.
	 */
	public void setTabIcons(Vector icons, int tab) {
		tabIcons[tab] = icons;
		layoutPanel();
	}

	/** Opens the panel, remembering the screen to go back to. */
	public void onEnter() {
		// Entering again while on show keeps the first parent, so close still returns to the
		// screen under the panel.
		if (main.Game.currentScreen != this) {
			parent = main.Game.currentScreen;
		}
		active = true;
		visible = true;
		layoutPanel();
		primaryCommand = selectButton;
		secondaryCommand = closeButton;
		// Focused again after layoutPanel, because the focus set by setTabs scrolled with the grid
		// size from before.
		focus(selection);
		show();
	}

	public void close() {
		active = false;
		visible = false;
		tabbed = false;
		clearLines();
		if (parent != null && parent != this) {
			parent.show();
		}
	}

	private Vector items() {
		// A tab past the vectors given, or a null one, reads as empty.
		if (currentTab < tabItems.length && tabItems[currentTab] != null) {
			return tabItems[currentTab];
		}
		return new Vector();
	}

	private int gridTop() {
		// The tab strip takes room only when there is more than one tab.
		int top = tabNames.length > 1 ? headerHeight : 0;
		if (currentTab < tabIcons.length && tabIcons[currentTab] != null && tabIcons[currentTab].size() > 0) {
			// A non-empty icon row pushes the grid down one cell; paint draws it at top -
			// cellSize.
			top += cellSize;
		}
		return top;
	}

	private void layoutPanel() {
		width = screenWidth = main.Game.screenWidth;
		height = main.Game.screenHeight - main.Game.softKeyHeight;
		cellSize = 24 * Layout2.scale;
		infoHeight = 4 * Layout2.lineHeight + Layout2.margin;
		// Columns and rows never drop below 1, so the divisions by gridColumns cannot divide by
		// zero; width 240 at scale 1 gives 10 columns.
		gridColumns = width / cellSize;
		if (gridColumns < 1) {
			gridColumns = 1;
		}
		int gridHeight = height - gridTop() - infoHeight;
		rowCount = gridHeight / cellSize;
		if (rowCount < 1) {
			rowCount = 1;
		}
		// Negative when the grid is shorter than one cell and rowCount was forced to 1.
		bottomMargin = gridHeight - rowCount * cellSize;
	}

	/** Moves the focus to a cell and writes its info lines. */
	private void focus(int cell) {
		Vector items = items();
		// On an empty tab size - 1 is -1, which the next check brings to 0.
		if (cell >= items.size()) {
			cell = items.size() - 1;
		}
		if (cell < 0) {
			cell = 0;
		}
		// Every name of the focus is set together, columns included, so cells reading any of them
		// see the same cell.
		selectedIndex = selectedSlot = selection = index = columns = cell;
		// Scrolls the focused row into the rows on show: with 4 columns and 3 rows, cell 13 is row
		// 3 and firstRow becomes 1.
		int row = cell / gridColumns;
		if (row < firstRow) {
			firstRow = row;
		} else if (row >= firstRow + rowCount) {
			firstRow = row - rowCount + 1;
		}
		// Running the focused button writes its info lines, so the old ones go first.
		clearLines();
		selectionLocked = detailsVisible = items.size() > 0;
		if (items.size() > 0) {
			((Button) items.elementAt(cell)).run();
		}
	}

	private void showTab(int tab) {
		currentTab = tab;
		firstRow = 0;
		layoutPanel();
		focus(0);
	}

	/** A cell with neither task nor label (the stats rows, the card) has nothing to run: the panel stays open. */
	public void fire(Button command) {
		if (command != null && (command.task != null || command.label != null)) {
			// The finally clears the flag even if the command throws.
			cellFired = true;
			try {
				super.fire(command);
			} finally {
				cellFired = false;
			}
		}
	}

	/**
	 * Group 0 closes, group 1 fires the focused button, and any other group goes to the screen
	 * underneath.
	 */
	public void handleCommand(int group, int id) {
		if (group == 0) {
			close();
		} else if (group == 1) {
			if (items().size() > 0) {
				fire((Button) items().elementAt(selection));
			}
		} else if (parent != null) {
			parent.handleCommand(group, id);
		}
	}

	public void update() {
		// Clearing visible elsewhere closes the panel here once; active keeps a second close from
		// running.
		if (!visible) {
			if (active) {
				close();
			}
			return;
		}
		super.update();
	}

	public void handleInput() {
		int count = items().size();
		if (main.Game.isKeyPressed(4)) {
			// Left on a row's first column steps to the previous tab rather than to the previous
			// row's last cell.
			if (selection % gridColumns == 0 && currentTab > 0) {
				showTab(currentTab - 1);
			} else {
				focus(selection - 1);
			}
		} else if (main.Game.isKeyPressed(6)) {
			// Right on a row's last column or on the last button steps to the next tab; on the
			// last tab, focus clamps at the last button.
			if ((selection % gridColumns == gridColumns - 1 || selection >= count - 1) && currentTab < tabNames.length - 1) {
				showTab(currentTab + 1);
			} else {
				focus(selection + 1);
			}
		} else if (main.Game.isKeyPressed(2)) {
			if (selection >= gridColumns) {
				focus(selection - gridColumns);
			}
		} else if (main.Game.isKeyPressed(8)) {
			if (selection + gridColumns < count) {
				focus(selection + gridColumns);
			}
		} else if (main.Game.isKeyPressed(5) && count > 0) {
			main.Game.keyPressed[5] = false;
			fire((Button) items().elementAt(selection));
			// Returns before super.handleInput, so the soft keys are not also handled this tick.
			return;
		}
		if (main.Game.pointerReleased && main.Game.pointerY >= gridTop()
				&& main.Game.pointerY < gridTop() + rowCount * cellSize && main.Game.pointerX < gridColumns * cellSize) {
			main.Game.pointerReleased = false;
			// With 24-pixel cells, 10 columns and firstRow 1, a tap 30 pixels below the grid top
			// at x 50 gives (1 + 1) * 10 + 2 = 22.
			int cell = ((main.Game.pointerY - gridTop()) / cellSize + firstRow) * gridColumns + main.Game.pointerX / cellSize;
			if (cell < count) {
				// The first tap focuses a cell; a second tap on the focused cell fires it.
				if (cell == selection) {
					fire((Button) items().elementAt(cell));
					return;
				}
				focus(cell);
			}
		}
		super.handleInput();
	}

	public void paint(Graphics g) {
		main.Game.paintBackground(g);
		g.setColor(panelColors[1]);
		g.fillRect(0, 0, width, height);
		// Tabs share the width equally; the -1 leaves a one-pixel gap between them.
		int tabWidth = tabNames.length > 0 ? width / tabNames.length : width;
		if (tabNames.length > 1) {
			for (int t = 0; t < tabNames.length; t++) {
				g.setColor(t == currentTab ? panelColors[0] : borderColors[1]);
				g.fillRect(t * tabWidth, 0, tabWidth - 1, headerHeight);
				main.Game.smallFont.drawString(g, tabNames[t], t * tabWidth + tabWidth / 2, 3, 2);
			}
		}
		int top = gridTop();
		if (currentTab < tabIcons.length && tabIcons[currentTab] != null) {
			for (int i = 0; i < tabIcons[currentTab].size(); i++) {
				((Button) tabIcons[currentTab].elementAt(i)).paintIcon(g, i * cellSize, top - cellSize);
			}
		}
		Vector items = items();
		// Only the rows from firstRow to firstRow + rowCount - 1 are drawn.
		for (int i = firstRow * gridColumns; i < items.size() && i < (firstRow + rowCount) * gridColumns; i++) {
			int cx = i % gridColumns * cellSize;
			int cy = top + (i / gridColumns - firstRow) * cellSize;
			main.Game.iconPainter.drawBox(g, cx, cy, cellSize, cellSize, i == selection ? 4 : 0);
			// a cell that fills the panel (the stats rows) draws from the top of the grid, under the tab names
			g.translate(0, top);
			((Button) items.elementAt(i)).paintIcon(g, cx, cy - top);
			main.Game.paintBackground(g);
		}
		// The info lines start in the band of infoHeight at the bottom of the panel.
		int ly = height - infoHeight + Layout2.margin / 2;
		for (int i = 0; i < lines.size(); i++) {
			main.Game.smallFont.drawString(g, (String) lines.elementAt(i), Layout2.margin, ly + i * Layout2.lineHeight, 0);
		}
		super.paint(g);
	}
}

package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.ActivatableLayout;
import game.BaseScreen;
import game.Button;
import game.Clock;
import game.Config;
import game.Dialog;
import game.Font;
import game.GameController;
import game.GemBoard;
import game.GridMenu;
import game.Hud;
import game.InputBox;
import game.ItemBoxPanel;
import game.Layout2;
import game.LoadingScreen;
import game.Monster;
import game.PacketWriter;
import game.PlayScreen;
import game.ProfileDialog;
import game.RefreshEquipmentAction;
import game.SceneManager;
import game.ScreenManager;
import game.ShopScreen;
import game.SocketClient;
import game.SpriteBase;
import game.Strings;
import game.Task;
import game.Theme;
import game.Transition;
import game.Tutorial;
import game.WorldScreen;
import unnamed.Hero;
import unnamed.Unit;

/**
 * The canvas and the game's shared state: screen sizes, fonts, input, the current screen with its
 * dialog, menu and popup, floating effects, and the loop that updates and paints them.
 */
public class Game extends Canvas implements Runnable {

	/** A point on screen with the anchor its text is drawn with (0 left, 1 right, 2 centre). */
	public static class Place {
		public int x;
		public int y;
		public int anchor;

		public Place(int x, int y, int anchor) {
			this.x = x;
			this.y = y;
			this.anchor = anchor;
		}
	}

	/** A text or image rising from a point for a while, shown over the screen. */
	public static class Floater {
		public String text;
		public Image image;
		public int x;
		public int y;
		public int delay;
		/**
		 * After its delay a floater rises 2 px per tick and is removed on the 20th tick. That is
		 * 19 moves (38 px), about one second at 20 ticks a second.
		 */
		public int life = 20;
		public Font font;
	}

	/**
	 * Indexes 10 to 14 follow the digits 0 to 9, which is why keyHeld and keyPressed have 16
	 * slots.
	 */
	public static final int KEY_STAR = 10;
	public static final int KEY_POUND = 11;
	public static final int KEY_LEFT_SOFT = 12;
	public static final int KEY_RIGHT_SOFT = 13;
	public static final int KEY_CLEAR = 14;
	/** Opcodes of the requests this class sends. */
	public static final byte OP_START_BATTLE = 70;
	public static final byte OP_MONSTER_LIST = 71;
	public static final byte OP_SELECT_SLOT = 72;
	public static final byte OP_REMOVE_SPRITE = 73;
	/** Quiet time after which the loop sends the server a heartbeat. */
	public static final int HEARTBEAT_MS = 30000;

	/**
	 * canvas and instance are the same object, both set by the constructor.
	 */
	public static Game canvas;
	public static Game instance;
	public static GameMidlet gameInstance;

	public static int width;
	public static int height;
	public static int screenWidth;
	public static int screenHeight;
	public static int canvasHeight;
	public static int contentHeight;
	public static int centerX;
	public static int centerY;
	public static int viewWidth;
	public static int viewOffsetX;
	public static int scrollX;
	/**
	 * Must be set before initMetrics, which places the bar from it.
	 */
	public static int softKeyHeight = 22;
	public static int barHeight = 22;
	public static int headerHeight = 20;
	public static int headerMode;
	/** 0 keypad, 1 touch; layoutMode 0 is the narrow layout. */
	public static int mode;
	public static int layoutMode;
	public static boolean largeLayout;
	public static int state = game.GameStates.SCREEN_SPACE;
	public static boolean quickMode;

	public static Font font;
	public static Font smallFont;
	public static Font labelFont;
	public static Font textFont;
	public static Font numberFont;
	public static Font fontNormal;
	public static Font fontWarning;
	public static Font textPainter;
	public static Font headerPainter;
	public static Font bodyPainter;
	public static Font hudPainter;
	public static Theme ui;
	public static Theme skin;
	public static Theme iconPainter;
	public static Theme commandBar;

	/** keys and keyHeld are one array: keys held down; keyPressed: pressed since the last tick. */
	public static boolean[] keyHeld = new boolean[16];
	public static boolean[] keys = keyHeld;
	public static boolean[] keyPressed = new boolean[16];
	public static int pointerX;
	public static int pointerY;
	public static int pressX;
	public static int pressY;
	/** Pointer events of this tick; fireHeld and selectHeld are press and release for menus. */
	public static boolean pointerPressed;
	public static boolean pointerReleased;
	public static boolean pointerDragged;
	public static boolean fireHeld;
	public static boolean selectHeld;
	/** 0 no pointer on the screen, 1 down, 2 released in this tick (a prompt's soft keys take the tap). */
	public static int pointerState;

	/** The layers; each group of names is one value, kept equal at every tick. */
	public static BaseScreen currentScreen;
	public static BaseScreen mainScreen;
	public static Dialog dialog;
	public static Dialog currentDialog;
	public static Dialog overlay;
	public static Dialog menu;
	public static Dialog activeMenu;
	public static Dialog menuList;
	public static Dialog popup;
	public static Layout2 activeForm;
	public static ActivatableLayout activeLayout;
	public static BaseScreen pendingScreen;
	private static BaseScreen lastScreen;
	private static Dialog lastDialog;
	private static Dialog lastMenu;
	/** True when the dialog was opened after the menu: it is drawn over the menu and takes the keys. */
	private static boolean dialogOnTop;

	public static ScreenManager screenManager;
	public static Hud hud;
	public static ShopScreen shop = new ShopScreen();
	public static SceneManager scene = SceneManager.getInstance();
	public static game.Board board = new game.Board();
	public static Tutorial tutorial;
	public static ProfileDialog profileDialog;
	public static Button menuItem;

	public static int tick;
	public static int frameCount;
	public static int frameCounter;
	public static int dirty;
	public static boolean waiting;
	public static boolean busy;
	public static Object busyData;
	public static int pauseCount;
	public static int tickerState;
	public static int tickerOffset;
	public static Vector scrollTexts = new Vector();
	public static Vector scrollEntries = new Vector();
	public static Vector hudEntries = new Vector();
	public static Vector effects = new Vector();
	public static Place versionPos;
	public static Place[] softKeys;
	public static Image markerImage;

	public static Monster activeMonster;
	public static Unit currentUnit;
	public static SpriteBase selectedItem;
	public static short selectedSprite;
	public static int monsterType;
	public static int currentPhase = -1;
	public static int currentId;
	public static int currentValue;
	public static int mapId;
	public static int pendingMap = -1;
	public static int pendingEvent = -1;
	public static int pendingChoice = -1;
	public static int saveSlot;
	/**
	 * Three slots; openMonsterOptions makes one button for each.
	 */
	public static int[] slots = { 1, 2, 3 };
	public static boolean hasBonus;
	public static boolean flagEnabled;
	public static boolean showDetails;
	public static boolean tutorialEnabled = true;
	public static boolean menuTriggered;
	/** The units of the running battle. */
	public static Vector units = new Vector();
	/**
	 * Taken when the class is loaded; getTime counts from here.
	 */
	private static long startTime = System.currentTimeMillis();

	public boolean pendingRestart;
	public boolean paused;
	public Button shortcutButton;
	private boolean running;

	public Game() {
		canvas = this;
		instance = this;
		// Full-screen mode is set first, so the sizes read next cover the whole canvas.
		setFullScreenMode(true);
		initMetrics(getWidth(), getHeight());
		Config.touchScreen = hasPointerEvents();
		mode = Config.touchScreen ? 1 : 0;
		// One Theme under four names, so a colour change shows through all of them.
		ui = skin = iconPainter = commandBar = Theme.getInstance();
		// One Font object under five names, and the next under three. Changing it changes every
		// name that refers to it.
		font = textFont = fontNormal = textPainter = bodyPainter = new Font(javax.microedition.lcdui.Font.SIZE_MEDIUM, 0, 0xFFFFFF, 0);
		smallFont = hudPainter = numberFont = new Font(javax.microedition.lcdui.Font.SIZE_SMALL, 0, 0xFFFFFF, 0);
		labelFont = new Font(javax.microedition.lcdui.Font.SIZE_SMALL, javax.microedition.lcdui.Font.STYLE_BOLD, 0xFFE8A0, 0);
		headerPainter = new Font(javax.microedition.lcdui.Font.SIZE_MEDIUM, javax.microedition.lcdui.Font.STYLE_BOLD, 0xFFE8A0, 0);
		fontWarning = new Font(javax.microedition.lcdui.Font.SIZE_MEDIUM, 0, 0xFF4040, 0);
		// The heights come after the fonts and after initMetrics set the scale. A 16-pixel font at
		// scale 2 gives lineHeight 24 and rowHeight 28.
		Layout2.fontHeight = font.getHeight();
		Layout2.smallFontHeight = smallFont.getHeight();
		Layout2.lineHeight = Layout2.fontHeight + 4 * Layout2.scale;
		Layout2.rowHeight = Layout2.lineHeight + 2 * Layout2.scale;
		menuItem = new Button(Strings.closeLabel, new CloseDialog());
		shortcutButton = new Button(Strings.closeLabel, 3);
	}

	/** Screen sizes, centre, soft-key places and the layout scale (2 from 480 pixels wide). */
	public static void initMetrics(int w, int h) {
		width = screenWidth = viewWidth = w;
		height = screenHeight = canvasHeight = h;
		// The area above the soft-key bar: a height of 320 with a 22 bar gives 298.
		contentHeight = h - softKeyHeight;
		centerX = w / 2;
		centerY = h / 2;
		scrollX = centerX;
		Layout2.scale = w >= 480 ? 2 : 1;
		// the slide-in banner starts 300 px right of its point and comes to rest 6 units past it: mid-screen
		viewOffsetX = centerX - 300 - 6 * Layout2.scale;
		Layout2.zoom = Layout2.scale;
		Layout2.gap = 4 * Layout2.scale;
		Layout2.margin = 10 * Layout2.scale;
		Layout2.padding = 5 * Layout2.scale;
		// largeLayout starts at 301 pixels wide and layoutMode 1 at 240.
		largeLayout = w > 300;
		layoutMode = w >= 240 ? 1 : 0;
		int barY = h - softKeyHeight;
		// Each key sits 4 px in from its side. Anchors are 0 left, 2 centre, 1 right, listed in
		// the index order Theme uses: 0 left, 1 centre, 2 right.
		softKeys = new Place[] { new Place(4, barY, 0), new Place(centerX, barY, 2), new Place(w - 4, barY, 1) };
		// under the header, where no screen's title runs into it
		versionPos = new Place(w - 2, game.BaseScreen.headerHeight + 1, 1);
	}

	public static Game get() {
		return instance;
	}

	public static Game getGame() {
		return instance;
	}

	public static Game getInstance() {
		return instance;
	}

	/** Milliseconds since start. */
	public static long getTime() {
		return System.currentTimeMillis() - startTime;
	}

	// ---------------------------------------------------------------- loop

	public void start() {
		running = true;
		new Thread(this).start();
	}

	public void stop() {
		running = false;
	}

	/** About 20 ticks a second: update the top layer, then repaint. */
	public void run() {
		while (running) {
			long begin = System.currentTimeMillis();
			// An exception in one tick is printed and the loop goes on; the frame is still
			// painted.
			try {
				update();
			} catch (Exception e) {
				e.printStackTrace();
			}
			repaint();
			// serviceRepaints waits for the pending paint, so it has finished before the next
			// update starts.
			serviceRepaints();
			// A tick is 50 ms less the time spent, with at least 5 ms of sleep: a tick taking 20
			// ms sleeps 30, one taking 48 sleeps 5.
			long wait = 50 - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(wait > 5 ? wait : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	public void update() {
		// Synced at the start to take in layers set since the last tick, and again after the
		// update so paint sees this tick's changes.
		syncLayers();
		tick++;
		frameCount++;
		frameCounter++;
		Clock.tick++;
		Transition.update();
		// Only the top layer updates. While a popup, menu or dialog is open, the screen neither
		// processes nor updates.
		Dialog top = topDialog();
		if (top != null) {
			top.update();
		} else if (currentScreen != null && currentScreen.enabled) {
			currentScreen.process();
			currentScreen.update();
		}
		updateEffects();
		syncLayers();
		// Presses last one tick, because keyPressed and the pointer events are cleared here.
		clearInput();
		// a signed-in connection with nothing heard for HEARTBEAT_MS gets a heartbeat
		SocketClient client = SocketClient.getInstance();
		if (client.connected && client.encrypted && System.currentTimeMillis() - client.lastActivity > HEARTBEAT_MS) {
			// lastActivity is moved forward, so the next heartbeat comes at least HEARTBEAT_MS
			// later.
			client.lastActivity = System.currentTimeMillis();
			game.PacketSender.getInstance().requestHeartbeat();
		}
	}

	/** Keeps each group of layer names equal and notes whether the dialog or the menu came last; a newly shown screen gets onExit/onShow. */
	private static void syncLayers() {
		// In each group, the name changed since the last sync wins, checked in this order. If none
		// changed, dialog (or menu, below) is copied to the others, so code may set any one of the
		// names.
		if (currentDialog != lastDialog) {
			dialog = overlay = currentDialog;
		} else if (overlay != lastDialog) {
			dialog = currentDialog = overlay;
		} else {
			currentDialog = overlay = dialog;
		}
		// A newly opened dialog goes over the menu. A newly opened menu is checked after this and
		// puts the menu back on top, so a menu opened in the same tick wins.
		if (dialog != lastDialog && dialog != null) {
			dialogOnTop = true;
		}
		lastDialog = dialog;
		if (activeMenu != lastMenu) {
			menu = menuList = activeMenu;
		} else if (menuList != lastMenu) {
			menu = activeMenu = menuList;
		} else {
			activeMenu = menuList = menu;
		}
		if (menu != lastMenu && menu != null) {
			dialogOnTop = false;
		}
		lastMenu = menu;
		// mainScreen always follows currentScreen.
		mainScreen = currentScreen;
		if (currentScreen != lastScreen) {
			// the grid and the wheel are drawn over their parent, which keeps running: leaving them shows no screen anew (no onShow,
			// no transition); nor does a closed panel (Layout.close) give the map back as entered anew: its banner slides in on arrival
			boolean backToParent = lastScreen instanceof GridMenu || lastScreen instanceof game.PrizeWheel
					|| lastScreen instanceof game.Layout && !game.Layout.active && currentScreen == PlayScreen.instance;
			if (lastScreen != null) {
				// The old screen's onExit runs before the new screen's onShow.
				lastScreen.onExit();
			}
			lastScreen = currentScreen;
			// a screen shown under a layer is painted once, like a screen whose layer changed
			shownTop = null;
			if (currentScreen != null) {
				currentScreen.shown = true;
				if (!backToParent) {
					currentScreen.onShow();
					if (currentScreen == PlayScreen.instance || currentScreen == WorldScreen.instance
							|| currentScreen == GemBoard.instance) {
						// The wipe plays only for these three screens.
						Transition.start();
					}
				}
			}
		}
	}

	/**
	 * The top layer at the last paint. Setting it to null forces the screen under the layer to be
	 * painted once more.
	 */
	private static Layout2 shownTop;

	/** Shown again (after the phone's text box): the screen under a layer is painted once more. */
	protected void showNotify() {
		shownTop = null;
	}

	/** The layer that takes input: popup, then the menu or dialog opened last, else the screen. */
	public static Layout2 topLayer() {
		// Synced first, so a layer set under any of its names counts.
		syncLayers();
		Dialog top = topDialog();
		return top != null ? top : currentScreen;
	}

	private static Dialog topDialog() {
		if (popup != null) {
			return popup;
		}
		// The popup comes first. Then the menu, unless a dialog was opened after it. Otherwise the
		// dialog, which may be null.
		return menu != null && (dialog == null || !dialogOnTop) ? menu : dialog;
	}

	protected void paint(Graphics g) {
		syncLayers();
		// Each painter starts from a reset translation and clip, hence the repeated calls in this
		// method.
		paintBackground(g);
		if (currentScreen != null) {
			currentScreen.draw(g);
			// Under a layer or the wait sign the screen is not painted (BaseScreen.draw): when the top layer changes or the
			// canvas is shown again (showNotify), the screen is painted once so that a closed layer does not stay in the picture.
			Layout2 top = topLayer();
			if (top != shownTop && (top != currentScreen || LoadingScreen.visible)) {
				currentScreen.paint(g);
			}
			shownTop = top;
		} else {
			// With no screen the canvas is filled black.
			g.setColor(0);
			g.fillRect(0, 0, width, height);
		}
		paintBackground(g);
		Transition.paint(g);
		// Whichever of menu and dialog was opened last is drawn over the other.
		Dialog under = dialogOnTop ? menu : dialog;
		Dialog over = dialogOnTop ? dialog : menu;
		if (under != null) {
			paintBackground(g);
			under.draw(g);
		}
		if (over != null) {
			paintBackground(g);
			over.draw(g);
		}
		if (popup != null) {
			paintBackground(g);
			popup.draw(g);
		}
		paintBackground(g);
		LoadingScreen.paint(g);
		// A paint clears the refresh request that refreshLayout sets.
		dirty = 0;
	}

	// ---------------------------------------------------------------- input

	/**
	 * Turns a device key code into the game's key index (phone digits 0-9, 10 '*',
	 * 11 '#', 12/13 left/right soft key, 14 clear; arrows and fire as 2, 8, 4, 6 and 5).
	 */
	public int keyIndex(int keyCode) {
		// The MIDP key codes for 0 to 9 are consecutive, so the difference is the digit.
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return keyCode - KEY_NUM0;
		}
		switch (keyCode) {
		case Canvas.KEY_STAR:
			return KEY_STAR;
		case Canvas.KEY_POUND:
			return KEY_POUND;
		// These raw codes are tested before getGameAction, so they never become a game action.
		case -6:
			return KEY_LEFT_SOFT;
		case -7:
			return KEY_RIGHT_SOFT;
		case -8:
			return KEY_CLEAR;
		default:
			break;
		}
		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return -1;
		}
		switch (action) {
		// Arrows and fire give the same indexes as keypad 2, 8, 4, 6 and 5, so the two work alike.
		case UP:
			return 2;
		case DOWN:
			return 8;
		case LEFT:
			return 4;
		case RIGHT:
			return 6;
		case FIRE:
			return 5;
		default:
			return -1;
		}
	}

	protected void keyPressed(int keyCode) {
		int k = keyIndex(keyCode);
		if (k >= 0) {
			// keyPressed stays set until clearInput, so a key released before the next tick still
			// counts as one press.
			keyHeld[k] = true;
			keyPressed[k] = true;
		}
	}

	protected void keyReleased(int keyCode) {
		int k = keyIndex(keyCode);
		if (k >= 0) {
			// A release clears only the held state.
			keyHeld[k] = false;
		}
	}

	protected void pointerPressed(int x, int y) {
		// The press point is kept for the drag deltas.
		pointerX = pressX = x;
		pointerY = pressY = y;
		pointerPressed = fireHeld = true;
		pointerState = 1;
	}

	protected void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDragged = true;
	}

	protected void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerReleased = selectHeld = true;
		// The value 2 lasts one tick before clearInput turns it back to 0.
		pointerState = 2;
	}

	public static boolean isKeyPressed(int key) {
		return keyPressed[key];
	}

	public static boolean isKeyDown(int key) {
		// Reads keyPressed, as isKeyPressed does, so it is true only in the tick of a press, not
		// while the key is held.
		return keyPressed[key];
	}

	/** Drops this tick's presses and pointer events (held keys stay). */
	public static void clearInput() {
		for (int i = 0; i < keyPressed.length; i++) {
			keyPressed[i] = false;
		}
		pointerPressed = pointerReleased = pointerDragged = fireHeld = selectHeld = false;
		// A pointer still down keeps the value 1.
		if (pointerState == 2) {
			pointerState = 0;
		}
	}

	/** Drops every key and pointer state, as when a new screen is shown. */
	public static void resetInput() {
		clearInput();
		for (int i = 0; i < keyHeld.length; i++) {
			keyHeld[i] = false;
		}
		pointerState = 0;
	}

	/** Pointer travel since the press: positive when moved left / up. */
	public static int dragDeltaX() {
		// A press at x 100 with the pointer now at 70 gives 30.
		return pressX - pointerX;
	}

	public static int dragDeltaY() {
		return pressY - pointerY;
	}

	public static int getDragDelta() {
		return dragDeltaY();
	}

	public static boolean pointerInRect(int x, int y, int w, int h) {
		// The rectangle is half-open: the pixel at x + w or y + h is outside.
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	public static boolean isPointerIn(int x, int y, int w, int h) {
		return pointerInRect(x, y, w, h);
	}

	public static boolean hitTest(int x, int y, int w, int h) {
		return pointerInRect(x, y, w, h);
	}

	// ---------------------------------------------------------------- dialogs and menus

	public static void showDialog(String text, Vector options) {
		new ScreenCommandDialog(null, text, options).show();
	}

	/** A question whose yes button closes it and runs the task, and whose no button closes it. */
	public static void showDialog(String text, Task yes) {
		Vector options = new Vector();
		// Yes closes the question before the task runs, so the task may open a new dialog.
		options.addElement(new Button(Strings.confirmLabel, new CloseDialog(yes)));
		options.addElement(new Button(Strings.cancelLabel, new CloseDialog()));
		showDialog(text, options);
	}

	public static void showConfirm(String text, Task yes) {
		showDialog(text, yes);
	}

	/** A question whose yes sends (group, id) to the current screen's handleCommand. */
	public static void showConfirm(String text, int group, int id) {
		Vector options = new Vector();
		// Goes through ScreenCommandDialog, which closes the dialog and hands (group, id) to the
		// screen. Cancel closes with no command.
		options.addElement(new Button(Strings.confirmLabel, group, id));
		options.addElement(new Button(Strings.cancelLabel, new CloseDialog()));
		new ScreenCommandDialog(null, text, options).show();
	}

	public static void showMessage(String text) {
		new Dialog(null, text, null).show();
	}

	/** A message whose close runs the task. */
	public static void showMessage(String text, Task then) {
		Dialog d = new Dialog(null, text, null);
		d.closeButton = new Button(Strings.closeLabel, new CloseDialog(then));
		d.show();
	}

	public static void showNotice(String text) {
		showMessage(text);
	}

	public static void showNotice(String text, Task then) {
		showMessage(text, then);
	}

	public static void showStatus(String text) {
		showLoading(text);
	}

	public static void showMenu(String title, Vector items) {
		// All three names are set at once, so syncLayers sees the new menu whichever name it
		// checks.
		menu = activeMenu = menuList = new ScreenCommandDialog(title, null, items);
		menu.secondaryCommand = new Button(Strings.closeLabel, new CloseMenu());
		// Kept so that showMenu() can reopen it.
		lastShownMenu = menu;
	}

	/** Shows the last menu shown again. */
	public static void showMenu() {
		if (lastShownMenu != null) {
			menu = activeMenu = menuList = lastShownMenu;
		}
	}

	private static Dialog lastShownMenu;

	public static void openOptionMenu(String title, Vector items) {
		showMenu(title, items);
	}

	public static void closeMenu() {
		// Synced first, so a menu set under any name is the one remembered and closed.
		syncLayers();
		if (menu != null) {
			lastShownMenu = menu;
		}
		menu = activeMenu = menuList = null;
		// With lastMenu null, showing the same menu object again counts as new and puts it back
		// over the dialog.
		lastMenu = null;
		// a menu shown again at once (the same panel) has the screen painted under it, so the closed one leaves the picture
		shownTop = null;
	}

	public static void closeDialog() {
		dialog = currentDialog = overlay = null;
		// Likewise, reopening the same dialog object counts as new and puts it on top.
		lastDialog = null;
	}

	/** Closes whatever is open over the screen: dialog, menu and popup. */
	public static void clearScreen() {
		closeDialog();
		closeMenu();
		popup = null;
		LoadingScreen.close();
	}

	/** Closes the top layer: the popup, the menu or dialog opened last, else goes back to the pending screen. */
	public static void closeScreen() {
		syncLayers();
		if (popup != null) {
			popup = null;
		} else if (menu != null && topDialog() == menu) {
			closeMenu();
		} else if (dialog != null) {
			closeDialog();
		} else if (pendingScreen != null) {
			BaseScreen back = pendingScreen;
			// Cleared before show, so a pending screen set during show is kept.
			pendingScreen = null;
			back.show();
		}
	}

	public static void popScreen() {
		closeScreen();
	}

	public static void showWaiting() {
		waiting = true;
		LoadingScreen.open(Strings.waitText);
	}

	public static void hideWaiting() {
		waiting = false;
		LoadingScreen.close();
		// the screen under a layer is painted again once, so that the sign does not stay in the picture
		shownTop = null;
	}

	public static void showLoading(String text) {
		waiting = true;
		LoadingScreen.open(text);
	}

	/** After a lost connection: connects the socket again. */
	public static void reconnect() {
		SocketClient.getInstance().connect(GameMidlet.address());
	}

	/** Closes every layer over the game screen. */
	public static void returnToGame() {
		clearScreen();
		hideWaiting();
	}

	public static void refreshLayout() {
		dirty = 1;
		// Uses canvas, so it works only after the Game constructor has run.
		canvas.repaint();
	}

	public void refresh() {
		refreshLayout();
	}

	/** Takes back the translation and clip any painter left, so the next one starts clean. */
	public static void paintBackground(Graphics g) {
		// Undoing the current translation puts the origin back at the top-left.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, width, height);
	}

	public static void resetClip(Graphics g) {
		paintBackground(g);
	}

	private static Image shade;

	/** Darkens what is painted so far, under a panel drawn next (a see-through image, as the host blends images; made once). */
	public static void paintShade(Graphics g) {
		paintBackground(g);
		if (shade == null) {
			// Built once, at the screen size of the first call: 240 by 320 is 76,800 ints. A later
			// size change keeps the old image.
			int[] pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				// Black with alpha 0x99 of 0xFF, about 60 percent.
				pixels[i] = 0x99000000;
			}
			// true makes the alpha bytes count.
			shade = Image.createRGBImage(pixels, width, height, true);
		}
		g.drawImage(shade, 0, 0, 0);
	}

	/** A label and, right-aligned at x, its value. */
	public static void paintText(Graphics g, String label, int x, int y, int value) {
		// The label starts margin in from the left of a screen-wide row centred on x, and the
		// value ends 2 * margin in from its right. With x 120, width 240 and margin 10, the label
		// starts at 10 and the value's right edge is at 220.
		font.drawString(g, label, x - Layout2.margin - width / 2 + Layout2.margin * 2, y, 0);
		font.drawString(g, String.valueOf(value), x + width / 2 - Layout2.margin * 2, y, 1);
	}

	/** The ticker of scroll texts along the top (the floating effects are the overlay's). */
	public static void drawHud(Graphics g) {
		if (tickerState != 0 && scrollTexts.size() > 0) {
			game.ScrollText text = (game.ScrollText) scrollTexts.elementAt(0);
			smallFont.drawString(g, text.title, text.x - tickerOffset, 2, 0);
			// The ticker moves 2 px per paint. The first text leaves once its right end passes the
			// left edge, and the next text starts from offset 0.
			tickerOffset += 2;
			if (text.x - tickerOffset + textFont.stringWidth(text.title) < 0) {
				scrollTexts.removeElementAt(0);
				tickerOffset = 0;
				if (scrollTexts.size() == 0) {
					tickerState = 0;
				}
			}
		}
	}

	// ---------------------------------------------------------------- floating effects

	public static void addFloatingText(String text, int x, int y, int color, int kind, int delay) {
		Floater f = new Floater();
		f.text = text;
		f.x = x;
		f.y = y;
		f.delay = delay;
		// Kind 1 uses the medium font; any other kind uses the small one.
		f.font = kind == 1 ? font : smallFont;
		effects.addElement(f);
	}

	public static void showFloatingText(String text, int x, int y, int color, int kind, int delay) {
		addFloatingText(text, x, y, color, kind, delay);
	}

	/** A value change: "+n" or "-n" rising from the point. */
	public static void showFloatingText(int delta, int x, int y, int color, int delay) {
		// 5 gives "+5", -3 gives "-3" and 0 gives "0".
		addFloatingText(delta > 0 ? "+" + delta : String.valueOf(delta), x, y, color, 1, delay);
	}

	public static void showDamage(int delta, int x, int y, int color, int delay) {
		// A negative delay counts as none.
		showFloatingText(delta, x, y, color, delay < 0 ? 0 : delay);
	}

	public static void showFloatingImage(int kind, int x, int y, int color, Image image, int delay) {
		Floater f = new Floater();
		f.image = image;
		f.x = x;
		f.y = y;
		f.delay = delay;
		effects.addElement(f);
	}

	public static void showEffect(int kind, int x, int y, int color, Image image, int delay) {
		showFloatingImage(kind, x, y, color, image, delay < 0 ? 0 : delay);
	}

	/** An item's frame rising from the point. */
	public static void showItemEffect(int kind, int x, int y, int color, int extra, int frameId, int delay) {
		showFloatingImage(kind, x, y, color, game.Renderer.getFrame((short) frameId).image, delay < 0 ? 0 : delay);
	}

	private static void updateEffects() {
		// Walks backwards so a removal does not skip the next element.
		for (int i = effects.size() - 1; i >= 0; i--) {
			Floater f = (Floater) effects.elementAt(i);
			// The delay runs out first; the life count and rising start after it.
			if (f.delay > 0) {
				f.delay--;
			} else if (--f.life <= 0) {
				effects.removeElementAt(i);
			} else {
				f.y -= 2;
			}
		}
	}

	public static void drawEffects(Graphics g) {
		for (int i = 0; i < effects.size(); i++) {
			Floater f = (Floater) effects.elementAt(i);
			if (f.delay > 0) {
				continue;
			}
			if (f.image != null) {
				g.drawImage(f.image, f.x, f.y, Graphics.HCENTER | Graphics.VCENTER);
			} else if (f.text != null) { // an image frame not yet arrived shows nothing
				f.font.drawString(g, f.text, f.x, f.y, 2);
			}
		}
	}

	// ---------------------------------------------------------------- text formats

	/** 1234567 as "1.234.567". */
	public static String formatNumber(int n) {
		String s = String.valueOf(Math.abs(n));
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			// A dot goes before each group of three digits counted from the right. In 1234567 (7
			// digits) the dots go before the digits at positions 1 and 4.
			if (i > 0 && (s.length() - i) % 3 == 0) {
				b.append('.');
			}
			b.append(s.charAt(i));
		}
		// The sign goes before the grouped digits: -1000 gives "-1.000".
		return (n < 0 ? "-" : "") + b.toString();
	}

	public static String formatPrice(int n) {
		return formatNumber(n);
	}

	public static String formatAmount(int n) {
		return formatNumber(n);
	}

	public static String formatValue(int n) {
		return formatNumber(n);
	}

	/** "a/b", or "a - b" when not a count. */
	public static String formatCount(int a, int b, boolean range) {
		// 3 and 10 give "3/10", or "3 - 10" with range.
		return range ? formatRange(a, b, false) : a + "/" + b;
	}

	public static String formatRange(int a, int b, boolean signed) {
		// A plus is added only to positive values: (5, -2, true) gives "+5 - -2", and 0 shows no
		// sign.
		return (signed && a > 0 ? "+" : "") + a + " - " + (signed && b > 0 ? "+" : "") + b;
	}

	public static String getFooterText() {
		return Strings.noteText;
	}

	/** The name of the selected equipment, or empty. */
	public static String describeSelection() {
		return selectedItem != null ? game.Encode.getName(selectedItem) : "";
	}

	/** True when every box of the form on show has text; otherwise names the empty one by its label. */
	public static boolean validateFields(InputBox[] boxes) {
		// Stops at the first empty box. activeForm must then be a TradeForm whose labels line up
		// with boxes, or the cast throws ClassCastException.
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i].text == null || boxes[i].text.length() == 0) {
				showMessage(Strings.emptyFieldText + ((game.TradeForm) activeForm).labels[i]);
				return false;
			}
		}
		return true;
	}

	// ---------------------------------------------------------------- game state

	public static void selectItem(SpriteBase item) {
		selectedItem = item;
	}

	public static void selectSprite(short spriteId) {
		selectedSprite = spriteId;
	}

	/** Chooses a save slot and tells the server. */
	public static void selectSlot(int slot) {
		// The slot is kept locally before the request goes out, whatever the server answers.
		saveSlot = slot;
		PacketWriter w = new PacketWriter();
		w.open(OP_SELECT_SLOT);
		w.writeInt(slot);
		w.flush();
	}

	public static void setMonster(Monster monster) {
		activeMonster = monster;
	}

	public static void setMonsterType(int type) {
		monsterType = type;
	}

	/** Asks the server to start a battle with the active monster of the chosen type. */
	public static void startBattle() {
		PacketWriter w = new PacketWriter();
		w.open(OP_START_BATTLE);
		// With no active monster, -1 is sent as the id.
		w.writeInt(activeMonster != null ? activeMonster.id : -1);
		w.writeByte(monsterType);
		w.flush();
	}

	public static void resetBattle() {
		units.removeAllElements();
		currentPhase = -1;
		pauseCount = 0;
		activeMonster = null;
	}

	/** Asks the server for the list of monsters. */
	public static void openMonsterList() {
		PacketWriter w = new PacketWriter();
		w.open(OP_MONSTER_LIST);
		w.flush();
	}

	/** Drops a unit of the battle and of the table. */
	public static void removeSprite(int id) {
		// Walks backwards so every unit with that id is removed, duplicates included.
		for (int i = units.size() - 1; i >= 0; i--) {
			if (((Unit) units.elementAt(i)).id == id) {
				units.removeElementAt(i);
			}
		}
		for (int i = Layout2.members.size() - 1; i >= 0; i--) {
			if (((Unit) Layout2.members.elementAt(i)).id == id) {
				Layout2.members.removeElementAt(i);
			}
		}
	}

	/** The local player's mana after a skill. */
	public static void updateSkill(int skillId, byte mana) {
		currentValue = mana;
		currentId = skillId;
	}

	public void addUnit(Unit unit) {
		// Any unit with the same id is removed first, so a unit appears only once in each list.
		removeSprite(unit.id);
		units.addElement(unit);
		Layout2.members.addElement(unit);
	}

	public static Unit findUnit(int id) {
		for (int i = 0; i < units.size(); i++) {
			Unit u = (Unit) units.elementAt(i);
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	/** Sets a unit's hp to the new value, floating the change. */
	public void updateUnit(int id, int value) {
		Unit u = findUnit(id);
		if (u != null) {
			// The change is shown before hp is replaced, since it needs the old value: hp going
			// from 50 to 35 floats "-15".
			showFloatingText(value - u.hp, u.posX, u.posY, -1, 0);
			u.hp = value;
		}
	}

	/** A status effect on a unit: its text floats above it. */
	public void applyEffect(int skillId, int targetId, short status, String info, short value) {
		Unit u = findUnit(targetId);
		if (u != null) {
			addFloatingText(status == -1 ? info : String.valueOf(value), u.posX, u.posY, -1, 0, 0);
		}
	}

	/** A skill hit: the target's hp becomes health, with the change floating. */
	public void applySkill(int skillId, int targetId, short status, String info, int health, byte kind) {
		Unit u = findUnit(targetId);
		if (u != null) {
			if (status == -1) {
				addFloatingText(info, u.posX, u.posY - 20, -1, 0, 0);
			}
			showFloatingText(health - u.hp, u.posX, u.posY, -1, 0);
			u.hp = health;
		}
	}

	/** Units take the slot order the server gives. */
	public void setPositions(int[] positions) {
		// Only as many as both lists hold; extra positions are ignored. Each position is cast to a
		// byte.
		for (int i = 0; i < positions.length && i < units.size(); i++) {
			((Unit) units.elementAt(i)).slot = (byte) positions[i];
		}
	}

	/** A server event for the game flow (sender is the player who caused it). */
	public void handleEvent(byte eventId, int sender) {
		GameController.handleEvent(eventId);
	}

	public void pause() {
		paused = true;
		// pauseCount counts pauses since the last resume, which sets it back to 0.
		pauseCount++;
	}

	public void resume() {
		paused = false;
		pauseCount = 0;
	}

	public void reset() {
		resetBattle();
		clearScreen();
		pendingRestart = false;
	}

	public void returnToMenu() {
		clearScreen();
		game.HomeScreen.getInstance().show();
	}

	/** The hero's items as cells; choosing one offers use, drop and store (ItemUseAction2, modes 0 to 2). */
	public Vector buildHeroEntries(Hero hero, int tab) {
		Vector cells = new Vector();
		for (int i = 0; i < hero.items.size(); i++) {
			game.ItemStack stack = (game.ItemStack) hero.items.elementAt(i);
			SpriteBase item = game.Encode.getItem(stack.itemId);
			// (byte) i wraps item indexes above 127 to negative values.
			cells.addElement(new ItemBoxPanel((game.Game) this, game.Encode.getName(item),
					new ItemActions((game.Game) this, stack, hero.id, i), item, (byte) i));
		}
		return cells;
	}

	/** The stored items; choosing one asks to take it out of storage (ItemUseAction2, mode 3). */
	public Vector buildStorageEntries(Vector storage, int ownerId, int tab) {
		Vector cells = new Vector();
		for (int i = 0; i < storage.size(); i++) {
			game.ItemStack stack = (game.ItemStack) storage.elementAt(i);
			SpriteBase item = game.Encode.getItem(stack.itemId);
			cells.addElement(new ItemBoxPanel((game.Game) this, game.Encode.getName(item),
					new game.ItemUseAction2((game.Game) this, stack, ownerId, 3, i), item, (byte) i));
		}
		return cells;
	}

	/** One cell per item stack from index first; each selects the item's sprite when chosen. */
	public Vector buildIconRow(Vector items, int tab, int first, boolean storage) {
		Vector cells = new Vector();
		// A null list gives no cells. Cell indexes count from first, so the first cell is 0.
		for (int i = first; items != null && i < items.size(); i++) {
			SpriteBase item = game.Encode.getItem(((game.ItemStack) items.elementAt(i)).itemId);
			cells.addElement(new ItemBoxPanel((game.Game) this, game.Encode.getName(item),
					new RefreshEquipmentAction((game.Game) this, item), item, (byte) (i - first)));
		}
		return cells;
	}

	public void openMainPanel() {
		showMenu(Strings.optionsTitle, buildIconRow(GameMidlet.storage, 0, 0, true));
	}

	/** The list as a dialog (the map's players, each opening its detail with OpenDetailAction, which closes it). */
	public void openPanel(Vector entries) {
		showDialog(Strings.listText, entries);
	}

	public void openMonsterPanel() {
		openMonsterList();
	}

	/** The slots (IndexAction) and the two options on the active monster's sprite. */
	public void openMonsterOptions() {
		Vector items = new Vector();
		for (int i = 0; i < slots.length; i++) {
			// Labels count from 1, so the first slot reads "Ô lưu: 1".
			items.addElement(new Button(Strings.slotLabel + (i + 1), new game.IndexAction((game.Game) this, i)));
		}
		// activeMonster must be a Companion; null or any other Monster throws here.
		game.SpriteSequence sprite = (game.SpriteSequence) game.Encode.spriteSequence(((game.Companion) activeMonster).owner.spriteId);
		items.addElement(new Button(Strings.optionLabels[0], new game.FirstOptionAction((game.Game) this, sprite)));
		items.addElement(new Button(Strings.optionLabels[1], new game.SecondOptionAction((game.Game) this, sprite)));
		showMenu(Strings.optionsTitle, items);
	}

	/** The profiles as the cells of one tab (StatusCell); the focused one shows its title and level. */
	public void openProfiles(Vector profiles) {
		Vector cells = new Vector();
		for (int i = 0; i < profiles.size(); i++) {
			game.ProfileData info = (game.ProfileData) profiles.elementAt(i);
			cells.addElement(new game.StatusCell((game.Game) this, info.title, new game.SelectionTask(i), i, info, 0));
		}
		game.Layout.getInstance().setTabs(new String[] { Strings.profileTitle }, new Vector[] { cells }, null);
		game.Layout.getInstance().onEnter();
	}

	/** The player's card (ItemInfoPanel with its companion and a line of its items) and its skills, each cancelled when chosen. */
	public void openCard(Vector skills) {
		Unit unit = GameMidlet.player;
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < unit.items.size(); i++) {
			// The item names are joined with ", ".
			line.append(i > 0 ? ", " : "").append(game.Encode.getName(game.Encode.getItem(((game.ItemStack) unit.items.elementAt(i)).itemId)));
		}
		game.AnimatedEntity bar = new game.AnimatedEntity(line.toString(), smallFont.stringWidth(line.toString()));
		bar.text = bar.name;
		bar.width = bar.period;
		Vector card = new Vector();
		card.addElement(new game.ItemInfoPanel(null, null, unit, unit.companion, bar));
		Vector cells = new Vector();
		for (int i = 0; i < skills.size(); i++) {
			game.ItemInfo2 skill = (game.ItemInfo2) skills.elementAt(i);
			cells.addElement(new game.SkillIconButton((game.Game) this, skill.name, new game.SkillCancelAction((game.Game) this, skill.id), skill, i));
		}
		game.Layout.getInstance().setTabs(new String[] { Strings.infoText, Strings.skillsText }, new Vector[] { card, cells }, null);
		game.Layout.getInstance().onEnter();
	}

	/** A form of two boxes shown as the menu; its send command checks both through TradeConfirmAction. */
	public void openTradeForm(String title, String first, String second) {
		game.TradeForm form = new game.TradeForm(title, first, second);
		form.primaryCommand = new Button(Strings.sendText, new game.TradeConfirmAction((game.Game) this, form.boxes));
		form.secondaryCommand = new Button(Strings.closeLabel, new CloseMenu());
		// Set directly rather than through showMenu, so the form is not remembered for showMenu()
		// and keeps its own close command.
		menu = activeMenu = menuList = form;
		// validateFields reads the form's labels through activeForm.
		activeForm = form;
	}

	/** Closes the dialog, then runs the task if any. */
	private static final class CloseDialog implements Task {
		private final Task then;

		CloseDialog() {
			this(null);
		}

		CloseDialog(Task then) {
			this.then = then;
		}

		public void run() {
			// The dialog is closed before the task runs, so a dialog the task opens stays open.
			closeDialog();
			if (then != null) {
				then.run();
			}
		}
	}

	/** The choice of one of the hero's items: use, drop and store, each asked and sent by ItemUseAction2 (its question
	 * takes the place of this dialog), or cancel. */
	private static final class ItemActions implements Task {
		private final Vector items = new Vector();

		ItemActions(game.Game game, game.ItemStack stack, int ownerId, int slot) {
			// Modes 0 to 2, each labelled by itemActionLabels at the same index.
			for (int mode = 0; mode < 3; mode++) {
				items.addElement(new Button(Strings.itemActionLabels[mode], new game.ItemUseAction2(game, stack, ownerId, mode, slot)));
			}
			// Cancel has no task.
			items.addElement(new Button(Strings.cancelLabel, (Task) null));
		}

		public void run() {
			// A fresh dialog each time the item is chosen.
			new Dialog(Strings.optionsTitle, null, items).show();
		}
	}

	private static final class CloseMenu implements Task {
		public void run() {
			closeMenu();
		}
	}

	/** A dialog whose commands go to the screen under it. */
	private static final class ScreenCommandDialog extends Dialog {
		ScreenCommandDialog(String title, String text, Vector options) {
			super(title, text, options);
		}

		public void handleCommand(int group, int id) {
			// The dialog is closed before the screen handles the command, so the handler may open
			// a new dialog.
			closeDialog();
			if (currentScreen != null) {
				currentScreen.handleCommand(group, id);
			}
		}
	}
}

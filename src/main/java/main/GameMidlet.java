package main;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import game.Attributes;
import game.GameSession;
import game.ScreenManager;
import game.SocketClient;
import game.StartScreen;
import unnamed.Fighter;
import unnamed.Hero;
import unnamed.Player;

/**
 * The MIDlet: makes the canvas, connects to the server named in the JAD, shows the start screen
 * and runs the loop; it also holds the player's data the screens share.
 */
public class GameMidlet extends MIDlet {

	/** JAD properties with the server address, and their defaults. */
	public static final String HOST_PROPERTY = "Server-Host";
	public static final String PORT_PROPERTY = "Server-Port";
	/** JAD property with the phone platform's id (PacketSender.requestMode is sent only on 9 and 11). */
	public static final String PLATFORM_PROPERTY = "Platform-Id";

	public static GameMidlet instance;
	public static String host = "127.0.0.1";
	public static int port = 7777;
	public static Player player = new Player();
	public static Fighter localPlayer;
	public static GameSession state = GameSession.getInstance();
	public static Attributes bonusStats = new Attributes();
	public static Vector storage = new Vector();
	public static Vector panelData = new Vector();
	public static int screenId = -1;
	public static int screenState;
	public static int platformId;

	public int playerId;
	public int netState;
	public byte inputMode;
	public boolean busy;
	public String profile = "";

	private Game canvas;

	public GameMidlet() {
		// Both statics point at this MIDlet from construction on, so openUrl and the canvas can
		// reach it before startApp runs.
		instance = this;
		Game.gameInstance = this;
	}

	protected void startApp() {
		// startApp runs again after every pause; once the canvas exists it is only restarted, so
		// the JAD is read and the start screen shown on the first call alone.
		if (canvas != null) {
			canvas.start();
			return;
		}
		String h = getAppProperty(HOST_PROPERTY);
		if (h != null && h.length() > 0) {
			host = h.trim();
		}
		String p = getAppProperty(PORT_PROPERTY);
		if (p != null && p.length() > 0) {
			// A port or platform id that is not a plain number makes Integer.parseInt throw
			// NumberFormatException out of startApp.
			port = Integer.parseInt(p.trim());
		}
		String id = getAppProperty(PLATFORM_PROPERTY);
		if (id != null && id.length() > 0) {
			platformId = Integer.parseInt(id.trim());
		}
		canvas = new game.Game();
		Display.getDisplay(this).setCurrent(canvas);
		Game.screenManager = ScreenManager.getInstance();
		// the music's volume comes from the settings
		game.Settings.get().setSoundEnabled(game.Settings.get().soundEnabled);
		StartScreen.getInstance().show();
		canvas.start();
	}

	protected void pauseApp() {
		if (canvas != null) {
			canvas.stop();
		}
	}

	protected void destroyApp(boolean unconditional) {
		if (canvas != null) {
			canvas.stop();
		}
		// Runs on every destroy, including the one exit() starts, so the server connection never
		// outlives the MIDlet.
		SocketClient.getInstance().disconnect();
	}

	/** "host:port" of the game server. */
	public static String address() {
		return host + ":" + port;
	}

	/** Ends the MIDlet. */
	public void exit() {
		// notifyDestroyed does not call destroyApp, so exit calls it first to stop the canvas and
		// disconnect.
		destroyApp(true);
		notifyDestroyed();
	}

	public void setProfile(String name) {
		profile = name;
	}

	public void setScreen(int id) {
		screenState = id;
	}

	/** While -1, the player's keys are ignored. */
	public void setInputMode(byte mode) {
		inputMode = mode;
		if (mode == -1) {
			// Clearing the keys here keeps a key held when input was turned off from acting once
			// input comes back.
			Game.resetInput();
		}
	}

	public void moveTo(int x, int y) {
		// Places the shared static player at once; Fighter.moveTo only sets a target to walk to.
		player.posX = x;
		player.posY = y;
	}

	/** Hands a URL (web page, "sms:" or "tel:") to the phone. */
	public static void openUrl(String url) {
		try {
			instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sendSms(String number, String content) {
		openUrl("sms:" + number + "?body=" + content);
	}
}

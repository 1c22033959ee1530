package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Fighter;
import unnamed.Unit;

/** Base of the duel screen: the seated fighters, the turn and its timer, the soft keys of each state, the results panel and the screen to go back to. */
public abstract class DuelScreen extends BaseScreen {
	/**
	 * This shares the members list; reset and update read members again each time.
	 */
	public Vector players = members;
	public int playerCount;
	/**
	 * -1 means no fighter has the turn yet, and reset puts it back to -1.
	 */
	public int currentPlayer = -1;
	/** Seconds a turn lasts; endTime is when the running turn ends (0 none), now the last look at the clock. */
	public int timeLimit;
	public long endTime;
	public long now;
	public boolean playing;
	/** The board stays open while not playing: before the start and while the results show. */
	public boolean keepOpen;
	public boolean powerUp;
	public Button nextState;
	public Button pendingState;
	public Button centerState;
	/** The soft key while a move waits for the server; it does nothing. */
	public Button idleButton = new Button("", -2);
	/** The soft key while the results show: it closes them and the board. */
	public Button resultsButton = new Button(Strings.closeLabel, -1);
	private BaseScreen parent;
	/** The packet handler to give the packets back to when the board closes. */
	public PacketListener previousHandler;

	public void show() {
		if (main.Game.currentScreen != this) {
			// Showing the board while it is already current keeps the earlier parent, so close
			// never returns to the board itself.
			parent = main.Game.currentScreen;
		}
		keepOpen = true;
		super.show();
	}

	/** Leaves the board for the screen it was opened from. */
	public void close() {
		onHide();
		keepOpen = false;
		// The earlier handler is restored before the parent shows.
		Dispatcher.getInstance().handler = previousHandler;
		// No screen is shown when none was recorded or the recorded one is this board.
		if (parent != null && parent != this) {
			parent.show();
		}
	}

	public void onHide() {
		stopTimer();
		nextState = null;
		pendingState = null;
		centerState = null;
	}

	public void stopTimer() {
		endTime = 0L;
	}

	/** Starts a match: the seated fighters take their reported values at once. */
	public void reset() {
		players = members;
		playerCount = players.size();
		currentPlayer = -1;
		powerUp = false;
		for (int i = 0; i < playerCount; i++) {
			Unit p = (Unit) players.elementAt(i);
			// playerId comes from id here; findPlayer matches on playerId, and paintPlayers skips
			// fighters whose playerId is -1.
			p.playerId = p.id;
			if (p.id == main.GameMidlet.instance.playerId) {
				main.GameMidlet.localPlayer = (Fighter) p;
			}
			// Reported values are applied first, then hp and mp are rebuilt as base plus delta and
			// the change counters are zeroed.
			p.applyReported();
			p.hp = p.baseHp + p.hpDelta;
			p.mp = p.baseMp + p.mpDelta;
			p.hpChange = 0;
			p.mpChange = 0;
			p.pendingDamage = 0;
			// A fighter with no height gets 30 times Layout2.scale; e.g. scale 2 gives 60.
			if (p.height == 0) {
				p.height = 30 * Layout2.scale;
			}
		}
	}

	/** The seated fighter with the given id, or null; the fighters take the values last reported first. */
	public Fighter findPlayer(int id) {
		Fighter found = null;
		for (int i = 0; i < players.size(); i++) {
			Fighter p = (Fighter) players.elementAt(i);
			// Reported values are applied only during play; if ids repeat, the last match wins.
			if (playing) {
				p.applyReported();
			}
			if (p.playerId == id) {
				found = p;
			}
		}
		return found;
	}

	public void updateLayout() {
		// This centres the results panel; e.g. a screen 240 wide and a panel 200 wide give x 20.
		ResultPanel.getInstance().x = (main.Game.screenWidth - ResultPanel.getInstance().width) / 2;
	}

	/** Soft keys and the results' close command reach handleEvent. */
	public void handleCommand(int group, int id) {
		handleEvent(group, id);
	}

	public void handleEvent(int event, int arg) {
		// Event -1 hides the results and ends play; clearing keepOpen lets the board close.
		if (event == -1) {
			ResultPanel.getInstance().hide();
			playing = false;
			keepOpen = false;
		}
	}

	public void update() {
		players = members;
		playerCount = players.size();
		for (int i = 0; i < playerCount; i++) {
			Unit p = (Unit) players.elementAt(i);
			if (playing) {
				p.applyReported();
			}
			p.update();
		}
		// The soft keys follow nextState and pendingState every tick, so setting them to null
		// clears the keys.
		primaryCommand = nextState;
		secondaryCommand = pendingState;
		super.update();
	}

	public void handleInput() {
		// The press is cleared so super.handleInput does not see key 5 again.
		if (centerState != null && main.Game.isKeyPressed(5)) {
			main.Game.keyPressed[5] = false;
			fire(centerState);
		}
		super.handleInput();
	}

	/** Draws the board's backdrop under everything else. */
	public void paintBoard(Graphics g) {
		main.Game.paintBackground(g);
		// Black covers the whole screen before the subclass draws its backdrop.
		g.setColor(0);
		g.fillRect(0, 0, main.Game.width, main.Game.height);
		paintBackground(g);
		// The clip is reset after the subclass has painted.
		main.Game.resetClip(g);
	}

	public abstract void paintBackground(Graphics g);

	public void paintPlayers(Graphics g) {
		for (int i = 0; i < players.size(); i++) {
			Fighter p = (Fighter) players.elementAt(i);
			if (p.playerId != -1) {
				p.paint(g, p.x, p.y, false);
			}
		}
	}

	/** The results panel, then the soft keys. */
	public void paint(Graphics g) {
		ResultPanel.getInstance().paint(g);
		main.Game.paintBackground(g);
		super.paint(g);
	}
}

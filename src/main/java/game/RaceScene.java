package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The race screen: a countdown, then the racers (MonsterSprite) run their steps along the track to the
 * goal column; places are handed out in finishing order from nextPlace.
 */
public class RaceScene extends BaseScreen {
	/** Frame row of the sprite sheet for each animation row (0 still, 1 running, 2 stopped) and tick. */
	public static byte[][] animTable = {
			{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 1, 2, 2, 2, 3, 3, 3, 2, 2, 2 },
			{ 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 } };
	public static Image[] dustFrames = new Image[3];
	public static Image[] stunFrames = new Image[5];
	public static Image speedImage;
	public static Image stunImage;
	private static RaceScene instance;

	public Vector racers = new Vector();
	/** Ticks left before the start (20 a second). */
	public int countdown;
	public byte nextPlace = 1;
	public boolean showNumbers = true;

	/** Loads the effect images and the camera target's marker from the race pack. */
	public RaceScene() {
		PackedResources.load(Strings.racePack);
		for (int i = 0; i < dustFrames.length; i++) {
			dustFrames[i] = PackedResources.getImage("d" + i);
		}
		for (int i = 0; i < stunFrames.length; i++) {
			stunFrames[i] = PackedResources.getImage("s" + i);
		}
		speedImage = PackedResources.getImage("sp");
		stunImage = PackedResources.getImage("st");
		main.Game.markerImage = PackedResources.getImage("mk");
		PackedResources.release();
	}

	public static RaceScene get() {
		if (instance == null) {
			// the pack loads under the lock of the other pack loaders (Dispatcher's companion, PlayScreen's slide)
			synchronized (PackedResources.class) {
				instance = new RaceScene();
			}
		}
		return instance;
	}

	/** Starts a race of the given racers after a three-second countdown; the camera follows the player's racer, else the first. */
	public void start(Vector list) {
		racers = list;
		// 60 ticks at 20 a second is the three-second countdown.
		countdown = 60;
		// Places start again from 1 for each race.
		nextPlace = 1;
		main.Game.clearScreen();
		// a map's banner cut before its turn ends as the turn ends it: camera, input and busy are given back
		if (SlideEffect.active && Camera.locked) {
			SlideEffect.active = Camera.locked = main.GameMidlet.instance.busy = false;
			main.GameMidlet.instance.setInputMode((byte) 0);
		}
		// With no racers the camera target is left as it was.
		if (racers.size() > 0) {
			Camera.getInstance().target = (BaseSprite) racers.elementAt(0);
		}
		// The player's racer overrides the first-racer default; if several carry the player's id,
		// the last one wins.
		for (int i = 0; i < racers.size(); i++) {
			if (((BaseSprite) racers.elementAt(i)).id == main.GameMidlet.instance.playerId) {
				Camera.getInstance().target = (BaseSprite) racers.elementAt(i);
			}
		}
		show();
	}

	/** The camera follows the racer for the whole race; leaving it gives the view back to the player. */
	public void onExit() {
		super.onExit();
		Camera.getInstance().target = null;
	}

	public void process() {
		if (countdown > 0) {
			--countdown;
		}
		for (int i = 0; i < racers.size(); i++) {
			// Taken before update, so any change after it means this racer just took that place;
			// racers update in list order, so the earlier one gets the lower place.
			byte place = nextPlace;
			((MonsterSprite) racers.elementAt(i)).update();
			// a racer that took a place shows it beside itself
			if (nextPlace != place) {
				((MonsterSprite) racers.elementAt(i)).shownPlace = place;
			}
		}
		Camera.getInstance().update();
	}

	/** Draws the lanes, the goal line, the racers and the countdown. */
	public void draw(Graphics g) {
		main.Game.paintBackground(g);
		g.setColor(0x5C8A3A);
		g.fillRect(0, 0, main.Game.screenWidth, main.Game.screenHeight);
		int cam = Camera.getInstance().x;
		g.translate(-cam, 0);
		int laneHeight = 30 * ScaleInfo.factor;
		for (int i = 0; i < racers.size(); i++) {
			g.setColor(i % 2 == 0 ? 0xC2A36B : 0xB08F58);
			// Starting each lane at cam makes it cover exactly the visible width after the
			// translate.
			g.fillRect(cam, 40 * ScaleInfo.factor + i * laneHeight, main.Game.screenWidth, laneHeight);
		}
		g.setColor(0xFFFFFF);
		// The goal line sits at the right edge of the goal column: goalColumn 9, columnWidth 16
		// and factor 2 put it at x 320.
		int goal = (Collision.goalColumn + 1) * Collision.columnWidth * ScaleInfo.factor;
		g.fillRect(goal, 40 * ScaleInfo.factor, 2, racers.size() * laneHeight);
		for (int i = 0; i < racers.size(); i++) {
			((MonsterSprite) racers.elementAt(i)).paint(g);
		}
		g.translate(cam, 0);
		if (countdown > 0) {
			// Rounds up to whole seconds: 60 to 41 show 3, 40 to 21 show 2, 20 to 1 show 1, and 0
			// shows nothing.
			g.drawString(String.valueOf((countdown + 19) / 20), main.Game.screenWidth / 2, main.Game.screenHeight / 2,
					Graphics.BASELINE | Graphics.HCENTER);
		}
	}
}

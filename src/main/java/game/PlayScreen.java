package game;

import javax.microedition.lcdui.Graphics;

/**
 * Play screen: draws the scene and the HUD; key 5 opens the action grid over it, and back
 * returns to the home menu.
 */
public class PlayScreen extends Host {
	public static PlayScreen instance;

	public static PlayScreen getInstance() {
		if (instance == null) {
			instance = new PlayScreen();
		}
		return instance;
	}

	/** The banner that slides in when the map is entered; input waits until it stops. */
	public SlideEffect slide = new SlideEffect();

	public void onShow() {
		super.onShow();
		SlideEffect.mapPoint = new MapPoint();
		// The banner starts at the horizontal screen centre, in unscaled units.
		SlideEffect.mapPoint.x = main.Game.centerX / Layout2.scale;
		// a banner still leaving the last map (it waits under a hint or menu) ends, so the new map's slides in
		if (main.GameMidlet.instance.inputMode != -1) {
			SlideEffect.active = false;
		}
		// the slide's pack loads under the lock of the packets' pack loaders (Dispatcher, RaceScene)
		synchronized (PackedResources.class) {
			slide.start((byte) 1);
		}
	}

	/** The right soft key lists the map's places to walk to; back leaves the map: the banner slides out, then home. */
	public PlayScreen() {
		// Group 1 with ids 0 and 1 is what handleCommand tells apart.
		primaryCommand = new Button(Strings.placesTitle, 1, 0);
		secondaryCommand = new Button(Strings.backText, 1, 1);
	}

	public void handleCommand(int group, int id) {
		if (group == 1 && id == 0) {
			WorldMap.getInstance().showPlaces(Strings.placesTitle);
		} else if (group == 1) {
			// Home is queued, not shown here; it follows once the banner has slid out.
			main.Game.pendingScreen = HomeScreen.getInstance();
			synchronized (PackedResources.class) {
				slide.start((byte) -1);
			}
		}
	}

	public void process() {
		// The player walks toward its target and the camera follows it.
		main.GameMidlet.player.update();
		// the companions follow their owners
		for (int i = 0; i < Collision.entities.size(); i++) {
			if (Collision.entities.elementAt(i) instanceof Companion) {
				((Companion) Collision.entities.elementAt(i)).tick();
			}
		}
		Camera camera = Camera.getInstance();
		// While Camera.locked is set, the target stays where it was last put.
		if (!Camera.locked) {
			// The target puts the player at the screen centre, in scaled pixels.
			camera.targetX = main.GameMidlet.player.x * Layout2.scale - main.Game.screenWidth / 2;
			camera.targetY = main.GameMidlet.player.y * Layout2.scale - main.Game.screenHeight / 2;
		}
		camera.update();
		if (SlideEffect.active) {
			slide.update();
		}
		// With inputMode -1 the frame ends here: focus and keys wait, but the scene and the banner
		// still move.
		if (main.GameMidlet.instance.inputMode == -1) {
			return;
		}
		// the map's focus: a building or another player within a tile of the player
		Collision.focused = null;
		for (int i = 0; i < Collision.entities.size(); i++) {
			Object e = Collision.entities.elementAt(i);
			// && binds tighter than ||, so buildings always qualify and heroes only when they are
			// not the player.
			if ((e instanceof Building || e instanceof unnamed.Hero && e != main.GameMidlet.player)
					&& Math.abs(((Monster) e).x - main.GameMidlet.player.x) < WorldMap.tileSize
					&& Math.abs(((Monster) e).y - main.GameMidlet.player.y) < WorldMap.tileSize) {
				// There is no break, so the last entity in range wins the focus.
				Collision.focused = (Monster) e;
			}
		}
		if (pressed(5)) {
			GridMenu.getInstance().buildActionMenu();
		}
		handleInput();
	}

	/** The soft keys are read in process, so they wait too while the banner slides. */
	public void update() {
	}

	public void paintContent(Graphics g) {
		main.Game.paintBackground(g);
		g.setColor(0);
		g.fillRect(0, 0, main.Game.width, main.Game.height);
		// The scene draws in world coordinates; the translate is undone before the HUD is drawn.
		g.translate(-Camera.getInstance().x, -Camera.getInstance().y);
		main.Game.scene.drawBack(g);
		main.Game.scene.drawFront(g);
		if (SlideEffect.active) {
			slide.render(g);
		}
		g.translate(Camera.getInstance().x, Camera.getInstance().y);
		main.Game.drawHud(g);
	}
}

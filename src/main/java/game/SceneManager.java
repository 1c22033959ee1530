package game;

import javax.microedition.lcdui.Graphics;

/** The scene: draws the map and its creatures, and saves and restores the screen on show. */
public final class SceneManager {
	public static SceneManager instance;
	public BaseScreen current;

	public static SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		// current is refreshed on every call, not only when the instance is created.
		instance.current = main.Game.currentScreen;
		return instance;
	}

	public SceneState save(BaseScreen screen) {
		// The state holds only a reference to the screen.
		SceneState state = new SceneState();
		state.screen = screen;
		return state;
	}

	/** Shows the saved screen again if another took its place. */
	public void restore(SceneState state) {
		// A null screen is skipped, and a screen already on show is not shown again.
		if (state.screen != null && main.Game.currentScreen != state.screen) {
			state.screen.show();
		}
	}

	/** The tile map. */
	public void drawBack(Graphics g) {
		Renderer.paint(g);
	}

	/** The map's objects, then the creatures on the map. */
	public void drawFront(Graphics g) {
		// Map objects are drawn first, so monsters appear on top. Entries of other types are
		// skipped.
		for (int i = 0; i < Collision.sprites.size(); i++) {
			Object sprite = Collision.sprites.elementAt(i);
			if (sprite instanceof MapObject) {
				((MapObject) sprite).draw(g);
			}
		}
		for (int i = 0; i < Collision.entities.size(); i++) {
			Object entity = Collision.entities.elementAt(i);
			if (entity instanceof Monster) {
				((Monster) entity).paint(g);
			}
		}
	}
}

/*
 * Holds one lazily created options object.
 */
package game;

/**
 * The player's options (sound on or off).
 */
public class Settings {

	private static Settings instance;
	public boolean soundEnabled = true;

	public static Settings get() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		// Sound off sets the music volume to 0; sound on sets it to 5.
		MusicPlayer.instance.setVolume(enabled ? 5 : 0);
	}
}

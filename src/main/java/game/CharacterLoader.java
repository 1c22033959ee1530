package game;

/** Asks the server for a character's data; the reply loads it. */
public final class CharacterLoader {
	/** Request: the character id (int) and whether the loading screen shows (boolean). */
	public static final byte LOAD_CHARACTER = -63;

	public static CharacterLoader instance;

	public static CharacterLoader getInstance() {
		if (instance == null) {
			instance = new CharacterLoader();
		}
		return instance;
	}

	/** Asks for the character of an id; with showLoading the waiting screen shows until it comes. */
	public void load(int id, boolean showLoading) {
		if (showLoading) {
			// The waiting screen is up before the request goes out.
			main.Game.showLoading(Strings.waitText);
		}
		PacketSender writer = PacketSender.getInstance();
		writer.open(LOAD_CHARACTER);
		writer.writeInt(id);
		// The flag goes as a single byte: 1 with the loading screen, else 0.
		writer.writeByte(showLoading ? 1 : 0);
		writer.flush();
	}
}

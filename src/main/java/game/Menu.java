package game;

/**
 * A menu the client can open, named by the id the server and Navigator know it by.
 */
public class Menu {
	public final byte id;
	public final String title;

	public Menu(int id, String title) {
		// Cut to a byte: ids above 127 wrap to negative.
		this.id = (byte) id;
		this.title = title;
	}
}

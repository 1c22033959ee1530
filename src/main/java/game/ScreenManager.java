package game;

/**
 * Holds the packet listener of the screen on show (current), forwards the server's packets to it,
 * and closes the current screen.
 */
public class ScreenManager implements PacketListener {
	/**
	 * The instance is created at class load; getInstance makes a new one only after this is set to
	 * null.
	 */
	public static ScreenManager instance = new ScreenManager();
	public PacketListener current;
	public boolean enabled = true;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void handlePacket(Packet packet) {
		// Packets are dropped while disabled or while no listener is set.
		if (enabled && current != null) {
			current.handlePacket(packet);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Drops the screen's listener and closes the screen. */
	public void close() {
		// The listener is dropped before the screen closes.
		current = null;
		main.Game.closeScreen();
	}
}

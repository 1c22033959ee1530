package game;

/**
 * Plays a music track: the copy already received, or else asks the server for it (its reply is added with addTrack).
 */
public class TrackTask implements Task {
	/** Asks the server for a track: byte track id. */
	public static final byte REQUEST_TRACK = -91;

	private final MusicPlayer player;
	private final byte type;

	public TrackTask(MusicPlayer player, byte type) {
		this.player = player;
		this.type = type;
	}

	public void run() {
		// Tracks are looked up by the type's decimal text, e.g. type -5 as "-5". The index found
		// is also the track's index in getTracks.
		int i = player.indexOfName(String.valueOf(type));
		if (i >= 0) {
			player.play((byte[]) MusicPlayer.getTracks(player).elementAt(i));
			return;
		}
		// The track is not yet received, so the request goes out and nothing plays now.
		PacketSender writer = PacketSender.getInstance();
		writer.open(REQUEST_TRACK);
		writer.writeByte(type);
		writer.flush();
	}
}

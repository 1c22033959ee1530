package game;

/**
 * Sends the farm board's requests, one packet each; the opcodes are those of the replies they ask for.
 */
public class RecordRegistry extends PacketWriter {
	public static final byte REQUEST_BOARD = 61;
	public static final byte USE_MATERIAL = 62;
	public static final byte SEND_CHOICE = 63;
	public static final byte APPLY_ITEM = 64;
	public static final byte BUY_ANIMAL = 80;
	public static final byte BUY_CARD = 81;
	public static final byte SPEED_UP_STAGE = 84;
	public static final byte FINISH_STAGE = 86;
	public static final byte BUY_UNIT = 90;
	public static final byte START_ITEM = 91;
	public static final byte COLLECT_ITEM = 92;
	public static final byte FINISH_ITEM = 93;
	public static final byte UPGRADE_BOARD = 94;

	private static RecordRegistry instance;

	/**
	 * Created on first use, without locking.
	 */
	public static RecordRegistry get() {
		if (instance == null) {
			instance = new RecordRegistry();
		}
		return instance;
	}

	/** Asks for the board of a player (answered by packet 61). */
	public final void requestBoard(int playerId, boolean keepView) {
		open(REQUEST_BOARD);
		writeInt(playerId);
		// keepView goes out as one byte, 1 or 0.
		writeByte(keepView ? 1 : 0);
		flush();
	}

	/** Feeds the material of a card icon to a monster. */
	public final void useMaterial(short iconId, int monsterId) {
		open(USE_MATERIAL);
		writeShort(iconId);
		writeInt(monsterId);
		flush();
	}

	/** Plays an item on a board: target is a monster id or an item id, item the card used. */
	public final void sendChoice(int boardId, int target, int itemId) {
		open(SEND_CHOICE);
		writeInt(boardId);
		writeInt(target);
		// The item id is sent as a short, so only its low 16 bits reach the server.
		writeShort(itemId);
		flush();
	}

	/** Uses one card of the stock on a monster. */
	public final void applyItem(int boardId, short itemId, int monsterId) {
		// Field order differs from sendChoice: here the short item id comes before the int monster
		// id.
		open(APPLY_ITEM);
		writeInt(boardId);
		writeShort(itemId);
		writeInt(monsterId);
		flush();
	}

	/** A purchase or upgrade of the given opcode: what is bought, and the currency (0 money, 1 coins). */
	public final void buy(byte opcode, int boardId, int what, int currency) {
		// Every opcode passed in gets the same layout: int board id, short what, byte currency.
		open(opcode);
		writeInt(boardId);
		writeShort(what);
		writeByte(currency);
		flush();
	}
}

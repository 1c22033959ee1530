package game;

import java.util.Vector;

/**
 * The player's game before it starts: the dealt starting set (GameMidlet.state) and how it is shown, and the
 * request for a new game.
 */
public class GameSession extends PacketWriter {

    /**
     * The command byte that startNewGame writes.
     */
    public static final byte NEW_GAME = -59;

    private static GameSession instance = new GameSession();

    public static GameSession getInstance() {
        return instance;
    }

    public int turn;
    public Vector items = new Vector();
    public byte group;
    /** 1 walks the dealt set, 0 stands it still; 10 is never changed by the selection screen. */
    public byte mode;
    public int frame;
    /** The records of the set's items, looked up again on refresh. */
    public SpriteBase[] parts = new SpriteBase[0];

    public void addItem(ItemStack item) {
        items.addElement(item);
    }

    public void refresh() {
        // Rebuilt from items, one record per item in the same order.
        parts = new SpriteBase[items.size()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = Encode.findRecord(((ItemStack) items.elementAt(i)).id);
        }
    }

    public void setMode(byte mode) {
        this.mode = mode;
        // Changing the mode restarts the frame count.
        frame = 0;
    }

    public void tick() {
        // turn counts every tick; frame advances only in mode 1.
        turn++;
        if (mode == 1) {
            frame++;
        }
    }

    public void startNewGame() {
        // The request has no body: it is opened and flushed at once.
        open(NEW_GAME);
        flush();
    }
}

package game;

import javax.microedition.lcdui.Graphics;

import unnamed.Unit;

/**
 * The card-room table: status, each member's six slots and money. Entering registers the room's
 * packet handler; leaving (right soft key) hands the packets back and quits the table.
 */
public class RoomScreen extends BaseScreen {

    public static RoomScreen instance;

    public byte status;
    public byte[][] slots = new byte[0][6];
    public int[][] cash = new int[0][6];
    public int[] money = new int[0];
    public byte[] unitStates = new byte[3];
    public boolean waiting = true;
    public int selectedIndex = -1;
    public int cursor;
    public int picked = -1;
    private PacketListener previousHandler;
    private BaseScreen previousScreen;

    /** Enters the table whose packets carry the header bytes major, minor. */
    public static void enter(byte major, byte minor) {
        // Each entry builds a new screen, so nothing from an earlier table is carried over.
        instance = new RoomScreen();
        BaseScreen.headerMajor = major;
        BaseScreen.headerMinor = minor;
        // Rows are sized to the member count at this moment, so the members must be known before
        // entry.
        instance.clearSlots();
        if (RoomPacketHandler.instance == null) {
            RoomPacketHandler.instance = new RoomPacketHandler();
        }
        // The dispatcher's handler is saved before it is replaced, so leave can put it back.
        instance.previousHandler = Dispatcher.getInstance().handler;
        Dispatcher.getInstance().handler = RoomPacketHandler.instance;
        // This is read before show(), so it names the screen that was on show before the table.
        instance.previousScreen = main.Game.currentScreen;
        instance.primaryCommand = new Button(Strings.exitText, 0);
        instance.show();
    }

    /** The right soft key's command, shown on the bar: a tap on its label leaves too. */
    public void onButtonPressed(int group) {
        leave();
    }

    public void leave() {
        // The quit is sent first; then the saved handler and screen come back.
        RoomPacketSender.getInstance().sendQuit();
        Dispatcher.getInstance().handler = previousHandler;
        if (previousScreen != null) {
            previousScreen.show();
        }
        // After leaving, RoomScreen.instance is null until the next enter.
        instance = null;
    }

    public void clearSlots() {
        // Each member gets one row of six slots. All values start at 0, and the sizes follow the
        // member count at the time of the call.
        slots = new byte[BaseScreen.members.size()][6];
        cash = new int[BaseScreen.members.size()][6];
    }

    /** A new status starts a new round: nobody is selected. */
    public void onStatusChanged(byte status) {
        selectedIndex = -1;
    }

    public void onSlotsUpdated(byte index) {
        waiting = false;
    }

    public void onAllSlotsUpdated() {
        waiting = false;
    }

    public void onCashChanged(byte index, byte slot, int cash) {
        // index must be below the member count at the last clearSlots, and slot below 6.
        this.cash[index][slot] = cash;
    }

    /** The value moved to slot to; the source slot is emptied. */
    public void onSlotMoved(byte index, byte from, byte to) {
        slots[index][from] = 0;
    }

    public void setUnitStates(byte[] states) {
        unitStates = states;
    }

    public void setMoney(int[] money) {
        this.money = money;
    }

    public void onIndexSelected(byte index) {
        selectedIndex = index;
    }

    /** Each key pressed this tick (a key index of main.Game) goes to handleKey. */
    public void process() {
        // Keys are handled in index order, and each key pressed this tick is handled once.
        for (int k = 0; k < main.Game.keyPressed.length; k++) {
            if (main.Game.keyPressed[k]) {
                handleKey(k);
            }
        }
    }

    /** Left/right move the cursor over the player's own slots; fire picks a slot, then moves it to
     * the cursor's slot (sent with the header pair); the right soft key leaves. */
    public void handleKey(int key) {
        if (key == main.Game.KEY_RIGHT_SOFT) {
            leave();
        } else if (key == 4 && cursor > 0) {
            cursor--;
        } else if (key == 6 && cursor < 5) {
            cursor++;
        } else if (key == 5 && picked == -1) {
            picked = cursor;
        } else if (key == 5) {
            RoomPacketSender.getInstance().sendTwoByteCommand((byte) picked, (byte) cursor);
            picked = -1;
        }
    }

    public void draw(Graphics g) {
        g.setColor(BaseScreen.panelColors[1]);
        g.fillRect(0, 0, main.Game.width, main.Game.height);
        super.draw(g);
        g.setColor(0xFFFFFF);
        int y = BaseScreen.headerHeight;
        // The status shows only once the first slot update has arrived.
        g.drawString(waiting ? Strings.waitingText : Strings.statusPrefix + status, 4, y, Graphics.TOP | Graphics.LEFT);
        y += 2 * BaseScreen.margin;
        // Members can outnumber the rows made at the last clearSlots, so both bounds are checked.
        for (int i = 0; i < BaseScreen.members.size() && i < slots.length; i++) {
            Unit unit = (Unit) BaseScreen.members.elementAt(i);
            StringBuffer line = new StringBuffer(i == selectedIndex ? "> " : "  ").append(unit.name);
            // The money list may be shorter than the member list; a member without an entry shows
            // no amount.
            if (i < money.length) {
                line.append("  ").append(money[i]);
            }
            g.drawString(line.toString(), 4, y, Graphics.TOP | Graphics.LEFT);
            y += BaseScreen.margin;
            StringBuffer row = new StringBuffer();
            // Only the player's own row shows the pick and the cursor. With picked 1, cursor 2 and
            // slots 0,3,7 the row starts "0 *3 [7] ".
            boolean own = unit.id == main.GameMidlet.instance.playerId;
            for (int j = 0; j < 6; j++) {
                row.append(own && j == picked ? "*" : "").append(own && j == cursor ? "[" + slots[i][j] + "]" : String.valueOf(slots[i][j])).append(' ');
            }
            g.drawString(row.toString(), 12, y, Graphics.TOP | Graphics.LEFT);
            y += BaseScreen.margin;
        }
    }
}

/*
 * Builds and sends the client's request packets. Most methods call open with one of the opcode
 * constants, write their fields in a fixed order and call flush, and that order alone sets the
 * payload layout. Sign-in keeps state: submitCredentials holds the name and passwords in
 * credentials until sendCredentials sends and clears them. Login, select and the gem board's moves
 * go through PacketSender or RoomPacketSender instead, and disconnect goes through SocketClient.
 */
package game;

/**
 * Sends the client's requests: each method builds and sends one packet. ServerLink, Session,
 * RequestSender, RequestService, ItemRequests and SoundManager are other names of it.
 */
public class NetClient extends PacketWriter {

    /**
     * Each request has its own negative opcode. Two methods that share a constant send the same
     * packet, as sendEvent and requestEvent both do with EVENT.
     */
    public static final byte REGISTER = -20;
    public static final byte STATUS = -21;
    public static final byte EVENT = -22;
    public static final byte ACTION = -23;
    public static final byte SELECT = -25;
    public static final byte USE = -26;
    public static final byte INDEX = -28;
    public static final byte MOVE_ITEM = -29;
    public static final byte USE_ITEM = -30;
    public static final byte COMMAND = -31;
    public static final byte CANCEL_SKILL = -32;
    public static final byte REQUEST_STATUS = -33;
    public static final byte ENABLE = -34;
    public static final byte DISABLE = -35;
    public static final byte FORM = -36;
    public static final byte SPIN = -38;
    public static final byte SELECTION = -39;
    public static final byte ENTER = -42;
    public static final byte LIST = -43;
    public static final byte OPEN_MENU = -44;
    public static final byte OPTION = -45;
    public static final byte CLAIM_REWARD = -47;
    public static final byte REMOVE_ITEM = -48;
    public static final byte PURCHASE = -49;
    public static final byte CLAIM_ITEM = -50;
    public static final byte USE_ITEM_MODE = -51;
    public static final byte JOIN = -52;
    public static final byte JOIN_ITEM = -53;
    public static final byte VISIT = -54;
    public static final byte OPEN_SCREEN = -55;
    public static final byte SELECT_SLOT = -56;
    public static final byte THEME = -57;
    public static final byte TEXT = -58;

    /**
     * Created on the first call to getInstance. get and getWriter return the same object, so every
     * caller shares the credentials field.
     */
    private static Session instance;
    private String[] credentials;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public static Session get() {
        return getInstance();
    }

    public static Session getWriter() {
        return getInstance();
    }

    // sign-in

    public final void requestLogin() {
        PacketSender.getInstance().requestLogin();
    }

    public final void requestEnter(int playerId) {
        open(ENTER);
        writeInt(playerId);
        flush();
    }

    public final void requestSelect(int id) {
        // The int id is cast to short before PacketSender gets it, so an id above 32767 wraps to a
        // negative value.
        PacketSender.getInstance().requestSelect((short) id);
    }

    /** Signs in: connects, and the name and passwords go out once the server's key has come. */
    public final void submitCredentials(String name, String password, String confirm) {
        // The name goes into the local session at once, even when the packet itself has to wait
        // for the connection.
        LocalAccount.getInstance().session.name = name;
        // A second call before sending replaces the earlier values, so only the latest credentials
        // go out.
        credentials = new String[] { name, password, confirm };
        // Both flags must be set. A socket that is connected but not yet encrypted takes the
        // connect path, and sendCredentials must then be called later to send the held values.
        if (SocketClient.getInstance().connected && SocketClient.getInstance().encrypted) {
            sendCredentials();
        } else {
            SocketClient.getInstance().connect(main.GameMidlet.address());
        }
    }

    public final void sendCredentials() {
        // With nothing held, the call sends no packet.
        if (credentials == null) {
            return;
        }
        // Fields go in the order given to submitCredentials: name, password, confirm.
        open(REGISTER);
        writeString(credentials[0]);
        writeString(credentials[1]);
        writeString(credentials[2]);
        flush();
        // Cleared only after flush, so each set of credentials is sent once.
        credentials = null;
    }

    public final void sendCommand(byte command, String name) {
        open(COMMAND);
        writeByte(command);
        writeString(name);
        flush();
    }

    public final void disconnect() {
        SocketClient.getInstance().disconnect();
    }

    // status and options

    public final void sendStatus(int status) {
        open(STATUS);
        writeByte(status);
        flush();
    }

    public final void requestStatus(int status) {
        open(REQUEST_STATUS);
        writeByte(status);
        flush();
    }

    public final void enable(int feature) {
        open(ENABLE);
        writeByte(feature);
        flush();
    }

    public final void disable(int feature) {
        open(DISABLE);
        writeByte(feature);
        flush();
    }

    public final void requestEvent(int event) {
        open(EVENT);
        writeByte(event);
        flush();
    }

    public final void sendEvent(int event) {
        requestEvent(event);
    }

    public final void submitForm(String first, String second) {
        open(FORM);
        writeString(first);
        writeString(second);
        flush();
    }

    public final void submitText(String text) {
        open(TEXT);
        writeString(text);
        flush();
    }

    public final void selectOption(String option) {
        open(OPTION);
        writeString(option);
        flush();
    }

    /** Sends the claim and logs it, so the same claim is not sent twice. */
    public final void claimReward(int menuId, byte kind, int optionIndex) {
        open(CLAIM_REWARD);
        writeInt(menuId);
        writeByte(kind);
        writeInt(optionIndex);
        flush();
        // The log key joins the three values with dashes: menu 12, kind 2 and option 0 give
        // "12-2-0".
        RewardLog.getInstance().add(menuId + "-" + kind + "-" + optionIndex);
    }

    // menus and actions

    public final void requestList() {
        open(LIST);
        flush();
    }

    /**
     * This open takes a Menu and sends OPEN_MENU with the menu id and the mode, each written as a
     * byte. The open(byte) call inside it starts the packet.
     */
    public final void open(Menu menu, int mode) {
        open(OPEN_MENU);
        writeByte(menu.id);
        writeByte(mode);
        flush();
    }

    public final void sendAction(int id) {
        open(ACTION);
        writeInt(id);
        flush();
    }

    public final void sendSelect(int id) {
        open(SELECT);
        writeByte(id);
        flush();
    }

    public final void sendUse(int entryId, int monsterId) {
        open(USE);
        writeInt(entryId);
        writeInt(monsterId);
        flush();
    }

    public final void sendIndex(int index) {
        open(INDEX);
        writeByte(index);
        flush();
    }

    public final void sendSpin(int slot, int strength) {
        // The slot is written as a short and the strength as a byte.
        open(SPIN);
        writeShort(slot);
        writeByte(strength);
        flush();
    }

    public final void sendSelection(int targetId, byte action, int unitId, byte value) {
        // Order: target int, action byte, unit int, value byte.
        open(SELECTION);
        writeInt(targetId);
        writeByte(action);
        writeInt(unitId);
        writeByte(value);
        flush();
    }

    // items and skills

    public final void moveItem(int toStore, int slot, int itemId) {
        // toStore and slot are sent as bytes, followed by the item id as a short.
        open(MOVE_ITEM);
        writeByte(toStore);
        writeByte(slot);
        writeShort(itemId);
        flush();
    }

    /**
     * The two useItem overloads use different opcodes and are picked by argument types: useItem(5,
     * (byte) 1) sends USE_ITEM, while useItem((short) 5, (byte) 1, 0) sends USE_ITEM_MODE with an
     * amount byte before the mode.
     */
    public final void useItem(int itemId, byte mode) {
        open(USE_ITEM);
        writeShort(itemId);
        writeByte(mode);
        flush();
    }

    public final void useItem(short itemId, byte amount, int mode) {
        open(USE_ITEM_MODE);
        writeShort(itemId);
        writeByte(amount);
        writeByte(mode);
        flush();
    }

    public final void claimItem(int boardId, int monsterId, int itemId) {
        open(CLAIM_ITEM);
        writeInt(boardId);
        writeInt(monsterId);
        writeShort(itemId);
        flush();
    }

    public final void removeItem(int spriteId, int slot) {
        open(REMOVE_ITEM);
        writeShort(spriteId);
        writeByte(slot);
        flush();
    }

    public final void purchase(int itemId) {
        open(PURCHASE);
        writeInt(itemId);
        flush();
    }

    public final void cancelSkill(short itemId, int target) {
        open(CANCEL_SKILL);
        writeShort(itemId);
        writeInt(target);
        flush();
    }

    // places the server answers with an area event

    public final void playSound(int mapId, int target) {
        // The playSound overloads differ by argument count: two ints send JOIN, three send
        // JOIN_ITEM and one sends VISIT. play is another name for the first.
        open(JOIN);
        writeInt(mapId);
        writeInt(target);
        flush();
    }

    public final void play(int mapId, int target) {
        playSound(mapId, target);
    }

    public final void playSound(int playerId, int itemId, int mode) {
        open(JOIN_ITEM);
        writeInt(playerId);
        writeShort(itemId);
        writeByte(mode);
        flush();
    }

    public final void playSound(int playerId) {
        open(VISIT);
        writeInt(playerId);
        flush();
    }

    public final void openScreen(int playerId, boolean detail) {
        open(OPEN_SCREEN);
        writeInt(playerId);
        // The flag goes out as byte 1 for true and 0 for false.
        writeByte(detail ? 1 : 0);
        flush();
    }

    public final void selectSlot(int mode, int slot) {
        open(SELECT_SLOT);
        writeByte(mode);
        writeByte(slot);
        flush();
    }

    public final void playTheme(int typeId) {
        open(THEME);
        writeShort(typeId);
        flush();
    }

    // the gem board's moves, framed with the room header by RoomPacketSender

    public final void sendMove(int from, int to) {
        // There is no open or flush here, because RoomPacketSender frames the two bytes itself.
        RoomPacketSender.getInstance().sendTwoBytes(from, to);
    }

    /** The cells checkMatches marked as matched are the ones sendMarkedGems sends: one mark. */
    public final void sendMatches(Gem[][] gems) {
        // The loops assume an 8 by 8 board. A smaller array throws ArrayIndexOutOfBoundsException,
        // and a null cell throws NullPointerException.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // matched is moved into marked and then reset. A cell matched now ends marked and
                // unmatched, and a cell marked earlier but not matched now loses its mark.
                gems[i][j].marked = gems[i][j].matched;
                gems[i][j].matched = false;
            }
        }
        RoomPacketSender.getInstance().sendMarkedGems(gems);
    }

    public final void sendNoMoves() {
        // Like sendTimeout below, this only hands over to RoomPacketSender, which frames the
        // packet.
        RoomPacketSender.getInstance().sendReset();
    }

    public final void sendTimeout() {
        RoomPacketSender.getInstance().sendPing();
    }
}

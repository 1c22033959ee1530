package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Unit;

/** The farm board: a board packet read into CardRegistry's units and monsters, and a purchase's charge. */
public class FarmTest {

	private static ByteArrayOutputStream bytes;
	private static DataOutputStream out;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
	}

	@Before
	public void reset() {
		main.GameMidlet.player = new unnamed.Player();
		main.GameMidlet.player.setId(7);
		// Set to -1 so a test sees the 24 the board packet writes.
		Collision.mode = -1;
		CardRegistry.monsters.removeAllElements();
		CardRegistry.units.removeAllElements();
		Renderer.clear();
		// A fresh handler per test keeps packet state from carrying over between tests.
		PacketHandler.instance = new PacketHandler();
	}

	private static void begin() {
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
	}

	private static void feed(int opcode) {
		PacketHandler.instance.handlePacket(new Packet((byte) opcode, bytes.toByteArray()));
	}

	@Test
	public void boardPacketFillsUnitsAndMonsters() throws Exception {
		begin(); // art: type 1 walks (kind 1), type 2 floats (kind 2); no cards
		out.writeByte(2);
		// Each art record is a type, its kind, one more byte and a short.
		out.writeByte(1); out.writeByte(1); out.writeByte(1); out.writeShort(301);
		out.writeByte(2); out.writeByte(2); out.writeByte(4); out.writeShort(302);
		out.writeShort(0);
		feed(56);
		begin(); // map: 10 by 12 free tiles, no records
		out.writeByte(10); out.writeByte(12);
		// 120 bytes are the 10 by 12 tiles.
		for (int i = 0; i < 120; i++) {
			out.writeByte(Renderer.FREE_TILE);
		}
		out.writeShort(0);
		feed(55);

		begin(); // board 7: two units, an empty animal slot and two animals, then the stage
		out.writeInt(7);
		out.writeByte(2);
		// A unit: type, 30 seconds, slot 3, a byte, then three flags; the second flag is the state
		// A that packet 78 later turns off.
		out.writeByte(1); out.writeShort(30); out.writeByte(3); out.writeByte(0); out.writeBoolean(true); out.writeBoolean(true); out.writeBoolean(false);
		out.writeByte(2); out.writeShort(60); out.writeByte(4); out.writeByte(0); out.writeBoolean(true); out.writeBoolean(false); out.writeBoolean(false);
		// Three animal entries; -1 marks the empty slot.
		out.writeByte(3);
		out.writeByte(-1);
		// Animal id 11 in slot 5; the next one is id 12.
		out.writeByte(1); out.writeInt(11); out.writeByte(5); out.writeByte(0); out.writeByte(0); out.writeBoolean(true); out.writeBoolean(false); out.writeBoolean(false);
		out.writeByte(2); out.writeInt(12); out.writeByte(6); out.writeByte(0); out.writeByte(0); out.writeBoolean(true); out.writeBoolean(false); out.writeBoolean(false);
		out.writeByte(0); out.writeByte(0);
		// Level 2 is the first of the six stage shorts.
		out.writeShort(2); out.writeShort(0); out.writeShort(0); out.writeShort(0); out.writeShort(0); out.writeShort(0);
		out.writeShort(5);
		// These two bytes become the counts of the first and second unit, 4 and 6.
		out.writeByte(4); out.writeByte(6);
		feed(61);

		assertEquals(2, CardRegistry.units.size());
		Unit first = (Unit) CardRegistry.units.elementAt(0);
		Unit second = (Unit) CardRegistry.units.elementAt(1);
		assertEquals(30, first.seconds);
		assertEquals(3, first.slot);
		assertEquals(4, first.count);
		assertEquals(2, second.kind);
		assertEquals(6, second.count);
		assertEquals(2, CardRegistry.monsters.size());
		Monster walker = (Monster) CardRegistry.monsters.elementAt(0);
		Monster floater = (Monster) CardRegistry.monsters.elementAt(1);
		assertTrue(walker instanceof MovingSprite);
		assertTrue(floater instanceof FloatingSprite);
		assertEquals(11, walker.id);
		assertEquals(12, floater.id);
		assertEquals(5, walker.slot);
		assertEquals(24, Collision.mode);
		assertEquals(2, CardRegistry.stageInfo.level);
		// the stage counts seconds down (once a second) and sends 83 at 0
		assertEquals(5, CardRegistry.stageInfo.remainingSeconds);
		begin(); // the first unit's state A turns off: its effect frame rises over it
		// Index 0, then the first unit's record again with its second flag now false.
		out.writeByte(0); out.writeByte(1); out.writeShort(30); out.writeByte(3); out.writeByte(0); out.writeBoolean(true); out.writeBoolean(false); out.writeBoolean(false);
		int effects = main.Game.effects.size();
		feed(78);
		// Exactly one effect is added for the change.
		assertEquals(effects + 1, main.Game.effects.size());
	}

	@Test
	public void purchaseChargesItsCurrency() throws Exception {
		int[] values = main.GameMidlet.player.values;
		values[0] = 500;
		values[2] = 40;
		begin(); // bought with money (currency 0)
		// A success flag, the currency and the price: 500 - 50 leaves 450 money.
		out.writeByte(1); out.writeByte(0); out.writeShort(50);
		feed(80);
		assertEquals(450, values[0]);
		assertEquals(40, values[2]);
		begin(); // bought with coins (currency 1)
		// Currency 1 charges values[2], not values[1]: 40 - 15 leaves 25 coins.
		out.writeByte(1); out.writeByte(1); out.writeShort(15);
		feed(80);
		assertEquals(450, values[0]);
		assertEquals(25, values[2]);
	}

	@Test
	public void questionButtonGoesToTheBoard() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		TestDevice.capture(sent);
		CardRegistry.getInstance().show();
		begin(); // not enough money for the animal: a question, answered with its second choice (coins)
		// A 0 flag with text is a question instead of a purchase.
		out.writeByte(0); out.writeUTF("?");
		feed(80);
		main.Game.dialog.fire((Button) main.Game.dialog.options.elementAt(1));
		byte[] bytes = TestDevice.sent(sent, 10);
		assertEquals(RecordRegistry.BUY_ANIMAL, bytes[0]);
		// The answer's last byte is 1, the coins choice.
		assertEquals(1, bytes[bytes.length - 1]);
		// Answering closes the question.
		assertNull(main.Game.dialog);
	}

	@Test
	public void questionOverTheStockGridGoesToTheBoard() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		TestDevice.capture(sent);
		CardRegistry.setup(new Vector(), new Vector(), new Vector(), new Vector(), (byte) 3, 0, true);
		CardRegistry.getInstance().show();
		CardRegistry.getInstance().showForm(CardRegistry.FORM_STOCK, -1);
		begin(); // the board's upgrade asked over the stock grid, answered with its first choice (group 13, as a cell's)
		out.writeByte(0); out.writeUTF("?");
		feed(94);
		main.Game.dialog.fire((Button) main.Game.dialog.options.elementAt(0));
		assertEquals(RecordRegistry.UPGRADE_BOARD, TestDevice.sent(sent, 10)[0]);
		// its close row closes the question alone: the grid stays
		feed(94);
		// The third option is the close row.
		main.Game.dialog.fire((Button) main.Game.dialog.options.elementAt(2));
		assertNull(main.Game.dialog);
		assertSame(Layout.getInstance(), main.Game.currentScreen);
	}

	@Test
	public void stockGridShowsCountAndPrice() {
		// The price shown, 9, comes from height 3 and amount 3.
		CardRegistry.getCard((short) 11).height = 3;
		ItemInfo2 item = new ItemInfo2();
		item.id = 11;
		item.amount = 3;
		Vector items = new Vector();
		items.addElement(item);
		CardRegistry.setup(items, new Vector(), new Vector(), new Vector(), (byte) 3, 0, true);
		CardRegistry.getInstance().show();
		// the '*' key opens the stock
		main.Game.resetInput();
		// The '*' key is set by its index on the canvas, as the canvas reads it.
		main.Game.keyPressed[main.Game.canvas.keyIndex(Canvas.KEY_STAR)] = true;
		CardRegistry.getInstance().process();
		assertSame(Layout.instance, main.Game.currentScreen);
		assertEquals(Strings.pricePrefix + "9" + Strings.priceSuffix, Layout.lines.elementAt(2));
	}

	@Test
	public void fedWalkerGoesToItsFoodAndEatsIt() throws Exception {
		// A bare 10 by 12 tile array lets the walker move without a map packet.
		Collision.tiles = new byte[120]; // a 10 by 12 board
		Vector list = new Vector();
		MovingSprite walker = new MovingSprite(0, (byte) 1, (byte) 0);
		walker.id = 21;
		walker.slot = 1;
		list.addElement(walker);
		CardRegistry.getInstance().loadBoard(7, new Vector(), list, (byte) 0, (byte) 0, (short) 0, 0);
		begin(); // the feed's answer: the walker's slot 1, food of kind 121
		out.writeInt(21); out.writeByte(1); out.writeByte(121);
		feed(64);
		assertEquals(1, CardRegistry.pools[0].size());
		// The cap of 2000 ticks ends the loop even if the walker never arrives.
		for (int i = 0; i < 2000 && walker.armed; i++) {
			CardRegistry.getInstance().process();
		}
		assertTrue(!walker.armed); // it reached the food and ate it
		begin(); // fed again, then another board loaded: it has no food
		out.writeInt(21); out.writeByte(1); out.writeByte(121);
		feed(64);
		// Loading another board empties both food pools.
		CardRegistry.getInstance().loadBoard(9, new Vector(), new Vector(), (byte) 0, (byte) 0, (short) 0, 0);
		assertEquals(0, CardRegistry.pools[0].size() + CardRegistry.pools[1].size());
	}

	@Test
	public void aRecordCellOfTheShopAsksForItsRecord() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		TestDevice.capture(sent);
		RecordData record = new RecordData();
		record.typeId = 6;
		record.name = "Ruộng bắp";
		record.requirements = record.amounts = new short[0];
		Renderer.records.put("6", record);
		CardRegistry.setup(new Vector(), new Vector(), new Vector(), new Vector(), (byte) 3, 0, true);
		CardRegistry.currentId = 7;
		CardRegistry.getInstance().showForm(CardRegistry.FORM_SHOP, -1);
		// Key 5 is fire.
		main.Game.keyPressed[5] = true; // fire on the first cell
		Layout.instance.handleInput();
		// 91: board 7, record 6, money
		assertArrayEquals(new byte[] { RecordRegistry.START_ITEM, 0, 7, 0, 0, 0, 7, 0, 6, 0 }, TestDevice.sent(sent, 10));
	}

	@Test
	public void pendingItemCountsDownInSeconds() throws Exception {
		begin(); // item 5 pending for 3 seconds
		out.writeShort(5); out.writeShort(3);
		feed(91);
		// 3 s at 50 ms a tick is 3 × 1000 / 50 = 60 ticks; 59 leave one.
		for (int i = 0; i < 59; i++) { // 3 s of the 50 ms loop, but one tick
			CardRegistry.getInstance().process();
		}
		assertTrue(CardRegistry.pendingTicks > 0);
		CardRegistry.getInstance().process();
		assertEquals(0, CardRegistry.pendingTicks);
	}
}

/*
 * Runs the item list panel opened by the inventory packet. Before each test a records packet
 * describes four items and an inventory packet gives player 7 its stacks, stored item and stats,
 * which leaves the panel on top. press runs one key through the top layer's update, confirm fires
 * the first option of the dialog, and sent reads the request the client wrote. The tests check the
 * detail lines for the focused item, the bytes of the remove, use, move, form, open-screen and
 * selection requests, and the keys that must send nothing.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The item list from the inventory packet: the filtered focus, the confirmed use and the removal. */
public class InventoryTest {

	/**
	 * Reset at the end of the setup, so the packets the setup feeds are never counted by sent(n).
	 */
	private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
	}

	@Before
	public void inventoryArrives() throws Exception {
		TestDevice.capture(sent);
		main.GameMidlet.player = new unnamed.Player();
		main.GameMidlet.player.setId(7);
		main.Game.clearScreen();
		GridMenu.getInstance().pendingRefresh = false;
		// records 1..4 (sprite 2000 + id): helmet layer 10, potion 60, gem 30, armour 20
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeShort(0);
		out.writeShort(5);
		out.writeShort(4);
		int[] layers = { 10, 60, 30, 20 };
		for (int id = 1; id <= 4; id++) {
			out.writeShort(id);
			// Sprite is 2000 plus the id, so the potion (id 2) has sprite 2002, which the removal
			// sends as the short 0x07d2.
			out.writeShort(2000 + id);
			out.writeShort(id);
			out.writeByte(layers[id - 1]);
			out.writeUTF("item" + id);
			out.writeUTF("text" + id);
			out.write(new byte[3]);
		}
		feed(Dispatcher.RECORDS, b.toByteArray());
		// the player holds 1, 3 (category 30, not listed), 2 (range 10 - 20), 4; one stored item; the stats (attack 2)
		b.reset();
		out.write(new byte[] { 4, 0, 1, 10, 0, 0, 0, 0, 0, 3, 30, 0, 0, 0, 0, 0, 2, 60, 0, 10, 0, 20, 0, 4, 20, 0, 0, 0, 0, 1, 0, 2 });
		out.writeUTF("Lv");
		for (int i = 0; i < 6; i++) {
			out.writeInt(i);
		}
		feed(Dispatcher.INVENTORY, b.toByteArray());
		sent.reset();
	}

	private static void feed(int opcode, byte[] payload) {
		Dispatcher.getInstance().handlePacket(new Packet((byte) opcode, payload));
	}

	private static void press(int key) {
		main.Game.clearInput();
		main.Game.keyPressed[key] = true;
		// Keys go to the top layer, which is the panel or a dialog over it, not necessarily the
		// current screen.
		main.Game.topLayer().update();
		main.Game.clearInput();
	}

	private static void confirm() {
		main.Game.topLayer();
		// In these tests the first option is the one that confirms.
		main.Game.dialog.fire((Button) main.Game.dialog.options.elementAt(0));
	}

	private static byte[] sent(int n) throws InterruptedException {
		return TestDevice.sent(sent, n);
	}

	@Test
	public void focusPastTheSkippedCategoryRemovesThePotion() throws Exception {
		assertSame(Layout.getInstance(), main.Game.currentScreen);
		// One step right skips item 3, whose category 30 is not listed, and lands on the potion,
		// item 2, at selection 1.
		press(6);
		assertEquals(1, Layout.selection);
		assertEquals("+10 - +20", Layout.lines.elementAt(1));
		assertEquals("text2", ((String) Layout.lines.elementAt(2)).substring(Strings.descriptionLabel.length()));
		assertEquals(Strings.bonusLabels[0] + 2, Layout.lines.elementAt(3));
		press(5);
		confirm();
		// the potion (sprite 2002) is used up: removed for player 7, off the list and the player's stacks
		assertArrayEquals(new byte[] { NetClient.REMOVE_ITEM, 0, 3, 0x07, (byte) 0xd2, 7 }, sent(6));
		// Four stacks less the potion leaves three, and the remaining stacks keep their order: 1,
		// then 3.
		assertEquals(3, main.GameMidlet.player.items.size());
		assertEquals(1, ((ItemStack) main.GameMidlet.player.items.elementAt(0)).itemId);
		assertEquals(3, ((ItemStack) main.GameMidlet.player.items.elementAt(1)).itemId);
	}

	@Test
	public void aConfirmedUseOfEquipmentSendsTheUse() throws Exception {
		press(6);
		press(6);
		press(5);
		// The use is only sent after confirmation, never on the key alone.
		assertEquals(0, sent.size());
		confirm();
		// the armour, item 4, in the list's mode 1
		assertArrayEquals(new byte[] { NetClient.USE_ITEM, 0, 3, 0, 4, 1 }, sent(6));
	}

	@Test
	public void fireOnTheStatsTabKeepsThePanelOpen() throws Exception {
		press(6);
		press(6);
		press(6);
		// A third step runs past the last listed item onto tab 1.
		assertEquals(1, Layout.currentTab);
		press(5);
		assertEquals(true, Layout.active);
	}

	@Test
	public void theHerosItemIsStoredWhenConfirmed() throws Exception {
		GridMenu.openMenu();
		press(5);
		Dialog actions = (Dialog) main.Game.topLayer();
		// The third action of the hero's item stores it, and that choice raises a confirmation
		// dialog over the actions.
		actions.fire((Button) actions.options.elementAt(2));
		assertSame(main.Game.dialog, main.Game.topLayer());
		confirm();
		// to storage (1), slot 0, the helmet (item 1)
		assertArrayEquals(new byte[] { NetClient.MOVE_ITEM, 0, 4, 1, 0, 0, 1 }, sent(7));
	}

	@Test
	public void selectOnTheEmptyStorageTabOverTheMapDoesNothing() throws Exception {
		main.GameMidlet.storage.removeAllElements();
		PlayScreen.getInstance().show();
		main.Game.topLayer();
		GridMenu.openMenu();
		// Steps right until the panel leaves tab 0, which lands on the storage tab.
		while (Layout.currentTab == 0) {
			press(6);
		}
		press(main.Game.KEY_RIGHT_SOFT);
		// not the map's walk list: the panel stays on top and nothing is sent
		assertSame(Layout.getInstance(), main.Game.topLayer());
		// An empty array here means nothing was written.
		assertEquals(0, sent(1).length);
	}

	@Test
	public void theTradeFormSendsNothingWithAnEmptyField() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeUTF("Trade");
		out.writeUTF("Name");
		out.writeUTF("Amount");
		feed(Dispatcher.TRADE_FORM, b.toByteArray());
		TradeForm form = (TradeForm) main.Game.activeForm;
		// Only the first field is filled, so the form sends nothing and the dialog names the empty
		// field's label, "Amount".
		form.boxes[0].setText("An");
		press(main.Game.KEY_RIGHT_SOFT);
		assertEquals(0, sent(1).length);
		assertEquals(Strings.emptyFieldText + "Amount", main.Game.dialog.lines[0]);
		main.Game.closeDialog();
		form.boxes[1].setText("3");
		press(main.Game.KEY_RIGHT_SOFT);
		// Each field is sent as a two-byte length and its characters, so "An" and "3" take 2+2 and
		// 2+1 bytes, and the total length is 7.
		assertArrayEquals(new byte[] { NetClient.FORM, 0, 7, 0, 2, 'A', 'n', 0, 1, '3' }, sent(10));
		assertEquals(null, main.Game.activeForm);
	}

	@Test
	public void theFocusedProfileShowsItsTitleAndLevel() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(2);
		for (int i = 1; i <= 2; i++) {
			out.writeUTF("title" + i);
			// The levels are 10 and 20, so the second profile shows level 20.
			out.writeInt(10 * i);
			out.writeByte(i - 1);
			out.writeShort(0);
		}
		feed(Dispatcher.PROFILES, b.toByteArray());
		press(6);
		assertEquals(Strings.titlePrefix + "title2", Layout.lines.elementAt(0));
		assertEquals(Strings.levelPrefix + 20 + Strings.typeOtherSuffix, Layout.lines.elementAt(1));
	}

	@Test
	public void aPlayerOfTheMapInTheListOpensItsDetail() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		// map 68, 20 by 15, the player at 60,80, no frames or objects; one player, 8 "An" at 0,0; no places
		out.write(new byte[] { 0, 68, 20, 15, 0, 60, 0, 80, 0, 0, 0, 1, 0, 0, 0, 8 });
		out.writeUTF("An");
		out.write(new byte[5]);
		feed(Dispatcher.MAP, b.toByteArray());
		// Action 15 asks about the player on the map; its first option opens that player's screen.
		GridMenu.getInstance().runAction(15, 0);
		main.Game.topLayer();
		main.Game.dialog.fire((Button) main.Game.dialog.options.elementAt(0));
		// The opcode, a length of 5, the player's id 8 as an int, then 1.
		assertArrayEquals(new byte[] { NetClient.OPEN_SCREEN, 0, 5, 0, 0, 0, 8, 1 }, sent(8));
		assertEquals(Strings.noticePrefix + Strings.noticeSeparator + "An.", main.Game.dialog.lines[0]);
	}

	@Test
	public void aChoiceOfTheServersMenuSendsItsValueForTheUnit() throws Exception {
		main.GameMidlet.instance.playerId = 7;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(0);
		out.writeUTF("Menu");
		out.writeInt(7);
		out.writeInt(300);
		out.write(new byte[] { 2, 2, 1 });
		out.writeUTF("a");
		out.writeByte(5);
		out.writeUTF("b");
		// Set before the menu packet, so the test can check that the packet hides the loading
		// screen.
		main.Game.showWaiting();
		feed(Dispatcher.MENUS, b.toByteArray());
		assertEquals(false, LoadingScreen.visible);
		main.Game.topLayer();
		// The second choice, "b", carries value 5.
		main.Game.menu.fire((Button) main.Game.menu.options.elementAt(1));
		// target 300, action 2, unit 7, value 5
		assertArrayEquals(new byte[] { NetClient.SELECTION, 0, 10, 0, 0, 1, 44, 2, 0, 0, 0, 7, 5 }, sent(13));
	}
}

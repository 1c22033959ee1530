/*
 * Feeds world packets (map, payment, records) into the Dispatcher and checks the screens, menus
 * and player they set up, along with the bytes the send queue writes. The stub emulator records
 * the URL of each platform request, so the SMS and web payment branches can be seen without
 * leaving the test. Before each test, the shared capture buffer is reattached and cleared, and the
 * screen is cleared, so sent(n) sees only that test's traffic.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;

/** The world map: the map packet, a walk to one of its places, and the payment options' three branches. */
public class WorldTest {

	/**
	 * One capture buffer shared by every test. reset() attaches it again and empties it before
	 * each test.
	 */
	private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	/**
	 * Last URL given to the stub's platformRequest; null means no request was made.
	 */
	private static String platformUrl;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
		// Stub emulator: it returns null for storage, launcher, properties and resources, grants
		// every permission check with 1, and only records platform requests, answering false.
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() {
				return null;
			}

			public Launcher getLauncher() {
				return null;
			}

			public String getAppProperty(String key) {
				return null;
			}

			public InputStream getResourceAsStream(String name) {
				return null;
			}

			public void notifyDestroyed(MIDletContext context) {
			}

			public void destroyMIDletContext(MIDletContext context) {
			}

			public int checkPermission(String permission) {
				return 1;
			}

			public boolean platformRequest(String url) {
				platformUrl = url;
				return false;
			}
		});
	}

	@Before
	public void reset() {
		TestDevice.capture(sent);
		sent.reset();
		platformUrl = null;
		main.Game.clearScreen();
	}

	/** Waits for the send queue's thread to write n bytes, then returns what was written. */
	private static byte[] sent(int n) throws InterruptedException {
		return TestDevice.sent(sent, n);
	}

	/**
	 * Task of the button at that index in the open menu. This throws if no menu is open.
	 */
	private static Task option(int index) {
		return ((Button) main.Game.menu.options.elementAt(index)).task;
	}

	@Test
	public void walkingToAPlaceSendsItsTileAndWalksThePlayerThere() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream map = new DataOutputStream(bytes);
		// After the header, the shorts 60 and 80 precede the empty frame, object and player lists.
		// The x of 60 is asserted on the player below.
		map.writeShort(68);
		map.writeByte(20);
		map.writeByte(15);
		map.writeShort(60);
		map.writeShort(80);
		map.writeByte(0); // frames
		map.writeShort(0); // objects
		map.writeByte(0); // players
		// One place at pixel 192, 144, named "Giếng", which becomes option 0 of the places menu.
		map.writeByte(1); // places
		map.writeShort(192);
		map.writeShort(144);
		map.writeUTF("Giếng");
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.MAP, bytes.toByteArray()));
		assertSame(PlayScreen.instance, main.Game.currentScreen);
		assertEquals(60, main.GameMidlet.player.x);

		WorldMap.getInstance().showPlaces(Strings.placesTitle);
		option(0).run();

		// opcode -24, length 3, short column 192 / 24 = 8, byte row 144 / 24 = 6
		assertArrayEquals(new byte[] { -24, 0, 3, 0, 8, 6 }, sent(6));
		assertNull(main.Game.menu);
		assertEquals(192, main.GameMidlet.player.targetX);
		assertEquals(144, main.GameMidlet.player.targetY);
	}

	@Test
	public void paymentBuysInGameElseAsksForTheSmsElseOpensTheUrl() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream payment = new DataOutputStream(bytes);
		payment.writeUTF("Nạp xu");
		// Three options follow, each laid out as: UTF label, int item id, UTF number, UTF body,
		// UTF url.
		payment.writeByte(3);
		String[][] options = { { "Xu", "", "", "" }, { "Tin nhắn", "8085", "NAP 1001", "" },
				{ "Web", "", "", "http://127.0.0.1/nap" } };
		// Only a non-negative id marks the in-game purchase; the other two fall to SMS or URL.
		int[] itemIds = { 55, -1, -1 };
		for (int i = 0; i < 3; i++) {
			payment.writeUTF(options[i][0]);
			payment.writeInt(itemIds[i]);
			payment.writeUTF(options[i][1]);
			payment.writeUTF(options[i][2]);
			payment.writeUTF(options[i][3]);
		}
		main.Game.showMessage("Xem tin tức mới");
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.PAYMENT, bytes.toByteArray()));

		// The in-game option runs last because it closes the menu, after which option() could no
		// longer reach the other buttons.
		option(1).run();
		assertEquals("sms:8085?body=NAP 1001", platformUrl);
		option(2).run();
		assertEquals("http://127.0.0.1/nap", platformUrl);
		// Cleared so the null at 317 proves the purchase made no platform request.
		platformUrl = null;
		option(0).run();
		assertNull(platformUrl);
		// only the in-game purchase reaches the server: opcode -49, int item id 55
		assertArrayEquals(new byte[] { -49, 0, 4, 0, 0, 0, 55 }, sent(7));
		// the purchase closes the payment menu, not the dialog under it
		assertNull(main.Game.menu);
		assertNotNull(main.Game.dialog);
	}

	@Test
	public void aBuyShowsTheShopAgainNotTheLastWalksPlaces() throws Exception {
		WorldMap.getInstance().showPlaces(Strings.placesTitle);
		// The places menu was the last one shown, so the test can tell whether the buy re-opens
		// that menu or the shop.
		main.Game.closeMenu();
		ObjectSprite good = new ObjectSprite();
		good.itemId = 301;
		ShopScreen.show("Cửa hàng", new ObjectSprite[] { good }, new String[] { "Hạt giống" });
		Dialog shop = main.Game.menu;
		option(0).run();
		assertSame(shop, main.Game.menu);
		// the buy: opcode -65, int item id 301
		assertArrayEquals(new byte[] { -65, 0, 4, 0, 0, 1, 45 }, sent(7));
	}

	@Test
	public void aRecordsFirstFrameGivesTheFrameInfoOfItsId() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1); // one region: image 5 at 0, 0, 24 x 24
		for (int v : new int[] { 5, 0, 0, 24, 24 }) {
			out.writeShort(v);
		}
		out.writeShort(3); // 3 places, 1 record at place 2: sprite -1, image 0, layer 0, label, text, origin 0, 0
		out.writeShort(1);
		out.writeShort(2);
		out.writeShort(-1);
		out.writeShort(0);
		out.writeByte(0);
		out.writeUTF("Cây");
		out.writeUTF("");
		out.writeShort(0);
		out.writeByte(1); // one frame: region 0 at 4, -6
		out.writeShort(0);
		out.writeByte(4);
		out.writeByte(-6);
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.RECORDS, bytes.toByteArray()));
		FrameInfo info = SpriteStore.getFrameInfo(2);
		assertEquals(0, info.spriteId);
		// The byte -6 is stored as 0xFA and must come back signed, as -6.
		assertEquals(4, info.offsetX);
		assertEquals(-6, info.offsetY);
	}

	@Test
	public void theShopsCancelClosesItsMenuAndSendsNothing() throws Exception {
		ShopScreen.show("Cửa hàng", new ObjectSprite[0], new String[0]);
		// With no goods, option 0 is the cancel button.
		main.Game.menu.fire((Button) main.Game.menu.options.elementAt(0));
		assertNull(main.Game.menu);
		// sent(1) gives back an empty array when nothing arrives while it waits.
		assertEquals(0, sent(1).length);
	}

	@Test
	public void theLoopSendsOneHeartbeatAfterAQuietSpell() throws Exception {
		SocketClient client = SocketClient.getInstance();
		// A one-byte zero key XORs every byte with 0, so the cipher path runs but the capture
		// reads plain bytes.
		client.cipherKey = new byte[] { 0 };
		client.encrypted = true;
		// One millisecond past the heartbeat interval, so the first update is already due. The
		// second update shows the heartbeat is not sent twice.
		client.lastActivity = System.currentTimeMillis() - main.Game.HEARTBEAT_MS - 1;
		main.Game.canvas.update();
		main.Game.canvas.update();
		// opcode -41, no payload
		assertArrayEquals(new byte[] { -41, 0, 0 }, sent(3));
		// Turned back off so later tests see unciphered traffic.
		client.encrypted = false;
	}
}

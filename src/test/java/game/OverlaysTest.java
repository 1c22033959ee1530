/*
 * Drives what the server can put on screen: a text prompt, a text list, a history panel and a
 * unit's chat bubble, plus the banner and navigation on entering and leaving a map. Each test
 * builds a packet and hands it to the dispatcher. It then advances the game with update ticks or
 * screen process calls and inspects the dialog, menu, screen, camera and input mode. Private
 * fields are read and set by reflection where no accessor is shown. Before each test the screen is
 * cleared and the unit list emptied, so dialogs and units left by an earlier test do not leak in.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Unit;

/** The server's prompt, text list, history and chat bubble, and the banner on entering a map. */
public class OverlaysTest {

	@BeforeClass
	public static void device() throws Exception {
		TestDevice.init();
	}

	@Before
	public void clear() {
		main.Game.clearScreen();
		main.Game.units.removeAllElements();
	}

	/**
	 * Fields are serialised by their boxed type: a Byte as one byte, a Short as two and an Integer
	 * as four. Anything else is cast to String and written as modified UTF-8 with a two-byte
	 * length, so a field of any other type throws ClassCastException. The opcode is narrowed to a
	 * byte.
	 */
	private static Packet packet(int opcode, Object[] fields) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < fields.length; i++) {
			Object f = fields[i];
			if (f instanceof Byte) out.writeByte(((Byte) f).intValue());
			else if (f instanceof Short) out.writeShort(((Short) f).intValue());
			else if (f instanceof Integer) out.writeInt(((Integer) f).intValue());
			else out.writeUTF((String) f);
		}
		return new Packet((byte) opcode, bytes.toByteArray());
	}

	/**
	 * One frame of the game loop. Tests tick after a packet before checking the dialog, and after
	 * setting a key before checking its effect.
	 */
	private static void tick() {
		main.Game.instance.update();
	}

	@Test
	public void promptShowsAnInputUnderItsLines() throws Exception {
		Dispatcher.getInstance().handlePacket(packet(Dispatcher.PROMPT_TEXT, new Object[] { "Tên thú cưng?" }));
		tick();
		assertTrue(main.Game.dialog instanceof MessageDialog);
		assertNotNull(main.Game.dialog.rightCommand.task);
		java.lang.reflect.Field input = MessageDialog.class.getDeclaredField("inputBox");
		input.setAccessible(true);
		assertTrue(((InputBox) input.get(main.Game.dialog)).active);
		// A single tick with the left soft key pressed must leave no dialog at all.
		main.Game.keyPressed[main.Game.KEY_LEFT_SOFT] = true;
		tick();
		assertNull(main.Game.dialog);
	}

	@Test
	public void textListClosesOnItsCommand() throws Exception {
		// over a menu: its close closes the list, the menu stays
		main.Game.showMenu("m", new java.util.Vector());
		tick();
		// A count byte of 2, then the two lines as UTF strings.
		Dispatcher.getInstance().handlePacket(packet(Dispatcher.TEXT_LIST, new Object[] { Byte.valueOf((byte) 2), "0Luật", "Dòng" }));
		tick();
		assertTrue(main.Game.dialog instanceof TextListMenu);
		main.Game.keyPressed[main.Game.KEY_RIGHT_SOFT] = true;
		tick();
		assertNull(main.Game.dialog);
		assertNotNull(main.Game.menu);
	}

	@Test
	public void historyScrollsToItsLastLineAndStops() throws Exception {
		// One count byte, then a short and a string for each line, which gives 1 + 2 * 12 = 25
		// fields.
		Object[] fields = new Object[1 + 2 * 12];
		fields[0] = Byte.valueOf((byte) 12);
		for (int i = 0; i < 12; i++) {
			fields[1 + 2 * i] = Short.valueOf((short) i);
			fields[2 + 2 * i] = "Dòng " + i;
		}
		Dispatcher.getInstance().handlePacket(packet(Dispatcher.HISTORY, fields));
		tick();
		HistoryPanel panel = (HistoryPanel) main.Game.dialog;
		// Key index 8 is held for 200 ticks, far more than 12 lines need, so the position must end
		// clamped at maxScroll and not beyond it.
		main.Game.keys[8] = true;
		for (int i = 0; i < 200; i++) {
			tick();
		}
		main.Game.keys[8] = false;
		java.lang.reflect.Field pos = HistoryPanel.class.getDeclaredField("scrollPos");
		java.lang.reflect.Field max = HistoryPanel.class.getDeclaredField("maxScroll");
		pos.setAccessible(true);
		max.setAccessible(true);
		assertTrue(max.getInt(panel) > 0);
		assertEquals(max.getInt(panel), pos.getInt(panel));
		// momentum that carries the list a little past its end is not thrown half a view further
		java.lang.reflect.Field momentum = HistoryPanel.class.getDeclaredField("momentum");
		momentum.setAccessible(true);
		// The panel is put 5 past its end with momentum 100, and after one tick it must stay below
		// max + 20.
		pos.setInt(panel, max.getInt(panel) + 5);
		momentum.setInt(panel, 100);
		tick();
		assertTrue(pos.getInt(panel) < max.getInt(panel) + 20);
	}

	@Test
	public void chatBubbleGoesAfterItsTicks() throws Exception {
		// The bubble packet names the unit by the int id 42, so the unit must already be in
		// Game.units for the bubble to attach.
		Unit unit = new Unit();
		unit.id = 42;
		main.Game.units.addElement(unit);
		Dispatcher.getInstance().handlePacket(packet(Dispatcher.BUBBLE,
				new Object[] { Integer.valueOf(42), Short.valueOf((short) 3), "Xin chào" }));
		assertNotNull(unit.bubble);
		WorldScreen world = WorldScreen.getInstance();
		world.process();
		world.process();
		assertNotNull(unit.bubble);
		world.process();
		assertNull(unit.bubble);
	}

	@Test
	public void enteringAMapBlocksInputUntilTheBannerStops() {
		// The banner starts switched off, and input mode 0 is the value expected back once the
		// banner ends.
		SlideEffect.active = false;
		main.GameMidlet.instance.setInputMode((byte) 0);
		PlayScreen map = PlayScreen.getInstance();
		map.onShow();
		assertTrue(SlideEffect.active);
		// While the banner runs, the input mode is -1 and the camera is locked.
		assertEquals(-1, main.GameMidlet.instance.inputMode);
		assertTrue(Camera.locked);
		// The loop is capped at 200 frames, so a banner that never ends fails the assertion below
		// instead of hanging the test.
		for (int i = 0; i < 200 && main.GameMidlet.instance.inputMode == -1; i++) {
			map.process();
		}
		assertEquals(0, main.GameMidlet.instance.inputMode);
		assertTrue(!Camera.locked);
		// a new map while the last banner still leaves slides in again
		map.onShow();
		assertEquals(-1, main.GameMidlet.instance.inputMode);
	}

	@Test
	public void event9OverAMapsHintEndsTheTutorialAndClosesTheHint() throws Exception {
		// Event packets in this test go through the server message handler, so it is installed on
		// the dispatcher first.
		ServerMessageHandler.init();
		Dispatcher.getInstance().handler = ServerMessageHandler.instance;
		// a pending start takes one event 9, then event 9 is handled as ever
		Collision.pendingStart = 4;
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.EVENT, new byte[] { 9 }));
		assertEquals(-1, Collision.pendingStart);
		new Tutorial().showLevel13Hint();
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.EVENT, new byte[] { 9 }));
		assertTrue(!Tutorial.active);
		assertNull(main.Game.dialog);
		assertEquals(9, main.GameMidlet.screenId);
	}

	@Test
	public void backFromTheSignInFormAndTheHomeMenuGoesWhereItCameFrom() {
		StartScreen start = StartScreen.getInstance();
		start.nameEntry.text = "player1";
		start.handleCommand(1, 0);
		main.Game.currentScreen.fire(main.Game.currentScreen.secondaryCommand);
		assertEquals(start, main.Game.currentScreen);
		HomeScreen.getInstance().handleCommand(1, 2);
		MenuHandler.getInstance().fire(MenuHandler.getInstance().secondaryCommand);
		assertEquals(HomeScreen.instance, main.Game.currentScreen);
	}

	@Test
	public void leavingTheMapSendsEvent8OnceThenShowsHome() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Outgoing packets go to sent from here on, and capture drops anything an earlier test
		// left queued.
		TestDevice.capture(sent);
		SlideEffect.active = false;
		main.GameMidlet.instance.setInputMode((byte) 0);
		PlayScreen map = PlayScreen.getInstance();
		// the player far right of the map: the banner still passes through the view
		Camera.getInstance().x = Camera.getInstance().targetX = 400;
		map.fire(map.secondaryCommand);
		assertTrue(SlideEffect.active);
		for (int i = 0; i < 300 && SlideEffect.active; i++) {
			map.process();
		}
		// A queue thread writes the outgoing bytes, so the test waits before reading sent, then
		// marks the client disconnected.
		Thread.sleep(300);
		SocketClient.getInstance().connected = false;
		// Exactly one event packet is expected: the opcode, a two-byte length of 1 and event 8. A
		// second send would make the array longer.
		assertArrayEquals(new byte[] { NetClient.EVENT, 0, 1, 8 }, sent.toByteArray());
		assertEquals(HomeScreen.instance, main.Game.currentScreen);
		assertEquals(0, main.GameMidlet.instance.inputMode);
	}
}

/*
 * Drives the map's action grid over the play screen through the shared screen stack. onPlayScreen
 * gives each test a fresh player 7 on the play screen, a new grid, both transition flags off and
 * an empty capture buffer. press feeds one key to the current screen and then syncs the layers, as
 * the game loop would. cells reads the grid's private items vector by reflection, and sent reads
 * the request the client wrote. The tests check the cell labels, the moves that keep the selection
 * when a cell opens more cells, and the bytes each chosen cell sends.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The map's action grid over the play screen: its cells in mode 0, the keys, and a chosen cell's request. */
public class GridMenuTest {

	/**
	 * One buffer for every test; onPlayScreen resets it last, so sent(n) sees only what the test
	 * itself caused.
	 */
	private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
	}

	@Before
	public void onPlayScreen() {
		TestDevice.capture(sent);
		main.GameMidlet.player = new unnamed.Player();
		main.GameMidlet.player.setId(7);
		main.GameMidlet.player.state = 0;
		main.GameMidlet.player.sceneType = 0;
		Collision.focused = null;
		main.Game.scrollEntries.removeAllElements();
		main.Game.mode = 0;
		main.Game.clearScreen();
		// Dropping the instance makes getInstance build a new grid, so no cells or selection carry
		// over from an earlier test.
		GridMenu.instance = null;
		PlayScreen.getInstance().show();
		main.Game.topLayer();
		// Both flags start false so the assertions that they stay false only see what the test
		// itself started.
		SlideEffect.active = false;
		Transition.active = false;
		main.GameMidlet.instance.setInputMode((byte) 0);
		sent.reset();
	}

	private static Vector cells() throws Exception {
		Field f = GridMenu.class.getDeclaredField("items");
		f.setAccessible(true);
		return (Vector) f.get(GridMenu.getInstance());
	}

	private static void press(int key) {
		// Input is cleared before and after, so a key counts for exactly one process call.
		main.Game.clearInput();
		main.Game.keyPressed[key] = true;
		main.Game.currentScreen.process();
		main.Game.topLayer(); // the loop's sync of the layers after a screen's keys
		main.Game.clearInput();
	}

	private static byte[] sent(int n) throws InterruptedException {
		return TestDevice.sent(sent, n);
	}

	@Test
	public void actionMenuCellsInMode0AndTheSendCellsRequest() throws Exception {
		// Key 5 opens the grid over the play screen.
		press(5);
		GridMenu menu = GridMenu.getInstance();
		assertSame(menu, main.Game.currentScreen);
		Vector cells = cells();
		String[] labels = { Strings.copyText, Strings.peekText, Strings.scoreText, main.Game.get().shortcutButton.label,
				Strings.startText, Strings.exitText };
		// Mode 0 gives exactly these six cells, in this order.
		assertEquals(labels.length, cells.size());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], ((Button) cells.elementAt(i)).label);
		}
		// 6 moves to "peek", the select key opens its cells, where the selection stays; 6 twice to "send"
		press(6);
		press(main.Game.KEY_RIGHT_SOFT);
		assertSame(menu, main.Game.currentScreen);
		assertEquals(Strings.sendText, ((Button) cells().elementAt(3)).label);
		press(6);
		press(6);
		press(main.Game.KEY_RIGHT_SOFT);
		assertSame(PlayScreen.getInstance(), main.Game.currentScreen);
		// The opcode, a two-byte length of 4, then the player's id 7 as one int.
		assertArrayEquals(new byte[] { NetClient.ACTION, 0, 4, 0, 0, 0, 7 }, sent(7));
		// back from the grid is no change of screen: no transition covers the play screen, no banner slides in again
		assertFalse(Transition.active);
		assertFalse(SlideEffect.active);
	}

	@Test
	public void aPanelClosedGivesTheMapBackAsItWasAndAMapArrivingUnderItSlidesIn() {
		main.Game.get().openProfiles(new Vector());
		main.Game.topLayer();
		// Closing the panel returns to the map with neither the transition nor the slide started.
		Layout.getInstance().close();
		main.Game.topLayer();
		assertSame(PlayScreen.getInstance(), main.Game.currentScreen);
		assertFalse(Transition.active);
		assertFalse(SlideEffect.active);
		main.Game.get().openProfiles(new Vector());
		main.Game.topLayer();
		// Showing the play screen while the panel is on top counts as a map arriving, so the slide
		// does start.
		PlayScreen.getInstance().show();
		main.Game.topLayer();
		assertTrue(SlideEffect.active);
	}

	@Test
	public void theWheelClosedGivesTheMapBackAsItWasAndAMapArrivingUnderTheGridSlidesIn() throws Exception {
		PrizeWheel.getInstance().enter(PlayScreen.getInstance(), (short) 1);
		main.Game.topLayer();
		// Command 2 leaves the wheel; the assertions below show the play screen comes back
		// unchanged.
		PrizeWheel.getInstance().handleCommand(2, 0);
		main.Game.topLayer();
		assertSame(PlayScreen.getInstance(), main.Game.currentScreen);
		assertFalse(Transition.active);
		assertFalse(SlideEffect.active);
		press(5);
		// map 68 of 10 by 10 tiles, the player at 60,80, nothing on it
		byte[] map = { 0, 68, 10, 10, 0, 60, 0, 80, 0, 0, 0, 0, 0 };
		// The map packet arrives while the grid is on top, and the map under it slides in.
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.MAP, map));
		main.Game.topLayer();
		assertSame(PlayScreen.getInstance(), main.Game.currentScreen);
		assertTrue(SlideEffect.active);
	}

	@Test
	public void theServersEntryCellOfTheGridSendsItsUse() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(b);
		// One server entry named "Scroll" with id 300.
		out.writeByte(1);
		out.writeUTF("Scroll");
		out.writeInt(300);
		out.writeShort(0);
		out.writeByte(0);
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.ENTRIES, b.toByteArray()));
		// With no active monster, the request carries -1 in its monster field.
		main.Game.activeMonster = null;
		press(5);
		// The server's entry is appended after the six mode-0 cells, as the seventh.
		assertEquals("Scroll", ((Button) cells().elementAt(6)).label);
		press(4);
		press(main.Game.KEY_RIGHT_SOFT);
		// entry 300, no active monster
		assertArrayEquals(new byte[] { NetClient.USE, 0, 8, 0, 0, 1, 44, -1, -1, -1, -1 }, sent(11));
	}

	@Test
	public void theTypeListsFifthChoiceSetsType8() throws Exception {
		press(5);
		press(6);
		press(6);
		press(main.Game.KEY_RIGHT_SOFT);
		// The type list has nine cells.
		assertEquals(9, cells().size());
		// the selection stays on the third cell; two steps right give the fifth
		press(6);
		press(6);
		press(main.Game.KEY_RIGHT_SOFT);
		// The fifth choice sets monster type 8 and returns to the play screen.
		assertEquals(8, main.Game.monsterType);
		assertSame(PlayScreen.getInstance(), main.Game.currentScreen);
	}
}

/*
 * Exercises the room screen through table packets that carry a two-byte header, a move, a reset,
 * and the player's own key-driven move and leave. Before each test it captures sent and makes the
 * player id 7, with members 7 and 8. It also clears the dispatcher's handler and opens the room
 * with header 3, 1, then discards whatever that sent. A table packet with a different header is
 * expected to stay mostly unread and change nothing.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Player;

/** The card-room table: its packets behind the header bytes, and the player's own move. */
public class RoomTest {

	/**
	 * One capture buffer is shared by every test and reset after the room opens and between
	 * checks.
	 */
	private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
	}

	@Before
	public void enterRoom() throws Exception {
		TestDevice.capture(sent);
		main.GameMidlet.instance.playerId = 7;
		BaseScreen.members.removeAllElements();
		for (int id = 7; id <= 8; id++) {
			Player unit = new Player();
			unit.setId(id);
			BaseScreen.members.addElement(unit);
		}
		Dispatcher.getInstance().handler = null;
		// Header bytes 3, 1 are the pair that later table packets must start with.
		feed(Dispatcher.ROOM, new byte[] { 3, 1 });
		sent.reset();
	}

	private static Packet feed(int opcode, byte[] payload) {
		Packet packet = new Packet((byte) opcode, payload);
		Dispatcher.getInstance().handlePacket(packet);
		return packet;
	}

	private static byte[] sent(int n) throws InterruptedException {
		return TestDevice.sent(sent, n);
	}

	@Test
	public void slotsFromTheTablePacketsAndWrongHeaderLeftUnread() throws Exception {
		RoomScreen room = RoomScreen.instance;
		assertSame(room, main.Game.currentScreen);
		feed(62, new byte[] { 3, 1, 2, 1, 2, 3, 4, 5, 6, 6, 5, 4, 3, 2, 1 });
		assertEquals(2, room.status);
		assertArrayEquals(new byte[] { 6, 5, 4, 3, 2, 1 }, room.slots[1]);
		// member 1 moves slot 0 to slot 3 with value 9
		feed(65, new byte[] { 3, 1, 1, 0, 3, 9 });
		assertArrayEquals(new byte[] { 0, 5, 4, 9, 2, 1 }, room.slots[1]);

		// With header 9, 9, only two of the 15 bytes are read, so 13 remain available.
		Packet wrong = feed(62, new byte[] { 9, 9, 5, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 });
		assertEquals(13, wrong.reader.available());
		assertEquals(2, room.status);
		assertArrayEquals(new byte[] { 0, 5, 4, 9, 2, 1 }, room.slots[1]);

		// The header followed by -1 clears every slot to zeros.
		feed(21, new byte[] { 3, 1, -1 });
		assertArrayEquals(new byte[6], room.slots[0]);
		assertArrayEquals(new byte[6], room.slots[1]);
	}

	@Test
	public void ownMoveGoesOutWithTheHeaderPairAndLeavingHandsPacketsBack() throws Exception {
		RoomScreen room = RoomScreen.instance;
		room.handleKey(5);
		room.handleKey(6);
		room.handleKey(6);
		room.handleKey(5);
		// The own move goes out as opcode 65 with a two-byte length of 4, the header pair, then 0
		// and 2 from the keys pressed.
		assertArrayEquals(new byte[] { 65, 0, 4, 3, 1, 0, 2 }, sent(7));

		sent.reset();
		room.handleKey(main.Game.KEY_RIGHT_SOFT);
		assertArrayEquals(new byte[] { 6, 0, 0 }, sent(3));
		// Leaving sends opcode 6 with an empty body and leaves the dispatcher without a handler.
		assertEquals(null, Dispatcher.getInstance().handler);
	}
}

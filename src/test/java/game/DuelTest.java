package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Player;
import unnamed.Unit;

/** The gem duel: the start and result packets applied to the board, and the timeout of a turn without a move. */
public class DuelTest {

	private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();
	/** Row by row; one swap (row 6 col 2 with row 7 col 2) makes a line, and no line is on the board. */
	private static final byte[][] GRID = grid();

	/** Seven types in a pattern with no two alike side by side, in a row or a column. */
	private static byte[][] grid() {
		byte[][] grid = new byte[8][8];
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				// Row neighbours differ by 1 and column neighbours by 3 mod 7, so no two adjacent
				// cells match; row 0 reads 0 1 2 3 4 5 6 0.
				grid[r][c] = (byte) ((3 * r + c) % 7);
			}
		}
		return grid;
	}

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
		// Row 7 becomes 1 1 2 and row 6 col 2 becomes 1, so swapping those two cells puts 1 1 1 in
		// row 7; setUp changes the shared GRID before any test reads it.
		GRID[7][0] = 1;
		GRID[6][2] = 1;
	}

	private static void feed(int opcode, byte[] payload) {
		Dispatcher.getInstance().handlePacket(new Packet((byte) opcode, payload));
	}

	/** Seats players 7 (this client) and 8 at table 3 1 and starts a match of the given turn length. */
	private static GemBoard start(int seconds, byte[][] grid) throws Exception {
		TestDevice.capture(sent);
		main.GameMidlet.instance.playerId = 7;
		BaseScreen.members.removeAllElements();
		for (int id = 7; id <= 8; id++) {
			Player unit = new Player();
			unit.setId(id);
			BaseScreen.members.addElement(unit);
		}
		Dispatcher.getInstance().handler = null;
		feed(Dispatcher.ROOM, new byte[] { 3, 1 });
		feed(Dispatcher.GEM_BOARD, new byte[0]);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Table 3 1, the turn length, the player to move (7), the 64 cells row by row, then for
		// each player its id and four shorts; player 8's first short, 2, is read back as its
		// armour.
		out.write(new byte[] { 3, 1, (byte) seconds });
		out.writeInt(7);
		for (int r = 0; r < 8; r++) {
			out.write(grid[r]);
		}
		for (int id = 7; id <= 8; id++) {
			out.writeInt(id);
			out.writeShort(id == 8 ? 2 : 0);
			out.writeShort(100);
			out.writeShort(0);
			out.writeShort(50);
		}
		// Cleared just before the start packet so only what the board sends after it is counted.
		sent.reset();
		feed(20, bytes.toByteArray());
		return GemBoard.instance;
	}

	private static Gem[][] gems(GemBoard board) throws Exception {
		Field field = GemBoard.class.getDeclaredField("gems");
		field.setAccessible(true);
		return (Gem[][]) field.get(board);
	}

	@Test
	public void startAndResultPacketsAppliedToTheBoard() throws Exception {
		GemBoard board = start(30, GRID);
		assertSame(board, main.Game.currentScreen);
		assertTrue(board.playing);
		assertEquals(7, board.currentPlayer);
		assertEquals(30, board.timeLimit);
		assertEquals(7, main.GameMidlet.localPlayer.playerId);
		assertEquals(2, ((Unit) BaseScreen.members.elementAt(1)).armor);
		Gem[][] gems = gems(board);
		for (int r = 0; r < 8; r++) {
			for (int c = 0; c < 8; c++) {
				assertEquals(GRID[r][c], gems[r][c].type);
			}
		}

		// cells 56, 57, 58 matched; cells 0, 1, 2 refilled with types 5, 6, 5; then both players
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { 3, 1, 3, 56, 0, 5, 57, 1, 6, 58, 2, 5, 1, 0 });
		for (int id = 7; id <= 8; id++) {
			out.writeInt(id);
			out.write(new byte[] { 0, 0, 0 });
			out.writeShort(id == 8 ? 90 : 100);
			out.writeShort(20);
			out.writeBoolean(false);
		}
		feed(64, bytes.toByteArray());
		// Player 8 reports 90 against a base of 100, so hpDelta is -10.
		assertEquals(-10, ((Unit) BaseScreen.members.elementAt(1)).hpDelta);
		for (int c = 0; c < 3; c++) {
			// The matched cells were row 7 columns 0-2: each column above falls one row, so row r
			// holds old row r-1 and row 0 the new types; column 3 keeps its gems.
			assertEquals(c == 1 ? 6 : 5, gems[0][c].type);
			for (int r = 1; r < 8; r++) {
				assertEquals(GRID[r - 1][c], gems[r][c].type);
			}
		}
		assertEquals(GRID[7][3], gems[7][3].type);
	}

	/** The only move brings a top-row gem down onto a vertical pair: run() makes that swap. */
	@Test
	public void runSwapsAGemFromTheTopRowIntoALine() throws Exception {
		byte[][] grid = grid();
		// Column 1 now reads 3 4 3 3 from the top; swapping the two top cells gives 3 3 3 in rows
		// 1 to 3.
		grid[0][1] = grid[2][1] = 3;
		GemBoard board = start(30, grid);
		// the gems fall into place, then the board's own thread looks for the move
		for (int i = 0; i < 100; i++) {
			board.update();
		}
		// The move is made on the board's own thread, so the test waits for it.
		Thread.sleep(300);
		assertEquals(3, gems(board)[1][1].type);
	}

	@Test
	public void timeoutSentWhenTheTurnEndsWithNoMove() throws Exception {
		GemBoard board = start(1, GRID);
		// the gems fall into place, then the play command waits for the player's move
		for (int i = 0; i < 100; i++) {
			board.update();
		}
		// Nothing goes out while the 1 s turn is still running.
		assertEquals(0, sent.size());
		// 1100 ms passes the 1 s turn, so the next update ends it.
		Thread.sleep(1100);
		board.update();
		assertArrayEquals(new byte[] { 49, 0, 2, 3, 1 }, TestDevice.sent(sent, 5));
		// After the timeout no player is to move.
		assertEquals(-1, board.currentPlayer);
	}
}

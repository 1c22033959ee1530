/*
 * Checks the socket transport against a loopback server and the sign-in flow against captured
 * output. The first test drives a real connection: a packet queued before the key, then the clear
 * key frame, XOR framing both ways, and the end of stream reaching the listener. The other tests
 * feed packets straight into the Dispatcher singleton and read the shared singletons (UserData,
 * GameMidlet, LocalAccount, Game) back. The client is a shared instance, so each test disconnects
 * it before or after use.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The transport against a loopback socket (framing and cipher both ways), and the sign-in with the handler switch. */
public class TransportTest {

	/**
	 * Three-byte XOR key: once the key frame has gone by, byte i of each direction's stream is
	 * XORed with KEY[i % 3], as the loops below do by hand.
	 */
	private static final byte[] KEY = { 0x5a, 0x3c, (byte) 0x9e };

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
	}

	/**
	 * Polls up to 300 times at 10 ms, about three seconds, and then fails if the listener has not
	 * set the flag. One-element arrays let the anonymous listener write to them.
	 */
	private static void waitFor(boolean[] flag) throws InterruptedException {
		for (int i = 0; i < 300 && !flag[0]; i++) {
			Thread.sleep(10);
		}
		assertTrue(flag[0]);
	}

	@Test
	public void framesAndCiphersBothWaysAndReportsTheDrop() throws Exception {
		final boolean[] connected = { false };
		final boolean[] dropped = { false };
		final Vector received = new Vector();
		SocketClient client = SocketClient.getInstance();
		TestDevice.capture(new ByteArrayOutputStream());
		// The client is a shared instance, so it starts here from a closed connection whatever an
		// earlier test left behind.
		client.disconnect();
		client.setListener(new Listener() {
			public void onConnected() {
				connected[0] = true;
			}

			public void onPacket(Packet packet) {
				received.addElement(packet);
			}

			public void onDisconnected() {
				SocketClient.closeConnection(SocketClient.getInstance());
				dropped[0] = true;
			}
		});
		// Port 0 lets the system pick a free port, with a backlog of 1 on loopback only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			client.connect("127.0.0.1:" + server.getLocalPort());
			Socket socket = server.accept();
			// The three-second timeout makes readFully fail instead of hanging if the client never
			// writes.
			socket.setSoTimeout(3000);
			OutputStream out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(socket.getInputStream());

			// a packet queued before the key waits for it; the key goes out in clear and turns the cipher on
			PacketWriter writer = new PacketWriter();
			writer.open((byte) -58);
			writer.writeString("ab");
			writer.flush();
			Thread.sleep(300);
			// Key frame: opcode -27, length 0x0003, then the three key bytes, all in clear.
			out.write(new byte[] { -27, 0, 3, KEY[0], KEY[1], KEY[2] });
			waitFor(connected);
			assertTrue(client.encrypted);

			// Seven bytes: three for opcode and length 0x0004, then the UTF "ab" (length 2 plus
			// two bytes). Decoding from KEY[0] shows the client's write index starts at the first
			// byte after the key.
			byte[] wire = new byte[7];
			in.readFully(wire);
			for (int i = 0; i < wire.length; i++) {
				wire[i] ^= KEY[i % KEY.length];
			}
			assertArrayEquals(new byte[] { -58, 0, 4, 0, 2, 'a', 'b' }, wire);

			// Opcode 51, length 2, payload 0x12 0x34. The server-to-client direction also starts
			// at KEY[0], so frame[3] is 0x12 ^ 0x5a.
			byte[] frame = { 51, 0, 2, 0x12, 0x34 };
			for (int i = 0; i < frame.length; i++) {
				frame[i] ^= KEY[i % KEY.length];
			}
			out.write(frame);
			for (int i = 0; i < 300 && received.isEmpty(); i++) {
				Thread.sleep(10);
			}
			Packet packet = (Packet) received.elementAt(0);
			assertEquals(51, packet.command);
			assertArrayEquals(new byte[] { 0x12, 0x34 }, packet.getPayload());

			// the reader's end of stream reaches the listener's disconnect
			socket.close();
			waitFor(dropped);
		} finally {
			server.close();
			// Restores the default listener so later tests that call Listener.getInstance() drive
			// the client's real callbacks.
			client.setListener(Listener.getInstance());
			client.disconnect();
		}
	}

	@Test
	public void signInSendsCredentialsLoginAndEnterThenTheAnswerAndEventsSwitchTheHandler() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		SocketClient client = SocketClient.getInstance();
		client.disconnect();
		TestDevice.capture(sent);
		// Zeroed first, so the values asserted after the login answer can only have come from that
		// answer.
		UserData.userId = 0;
		main.GameMidlet.instance.playerId = 0;
		Dispatcher.getInstance().handler = null;

		NetClient.get().submitCredentials("tester", "pw", "pw");
		Listener.getInstance().onConnected();
		for (int i = 0; i < 300 && sent.size() < 27 + 7 + 7; i++) {
			Thread.sleep(10);
		}
		DataInputStream wire = new DataInputStream(new java.io.ByteArrayInputStream(sent.toByteArray()));
		assertEquals(NetClient.REGISTER, wire.readByte());
		// 16 = UTF "tester" (2 + 6) plus two UTF "pw" (2 + 2 each).
		assertEquals(16, wire.readShort());
		assertEquals("tester", wire.readUTF());
		assertEquals("pw", wire.readUTF());
		assertEquals("pw", wire.readUTF());
		assertEquals(-11, wire.readByte());
		assertEquals(4, wire.readShort());
		assertEquals(0, wire.readInt());
		assertEquals(NetClient.ENTER, wire.readByte());
		assertEquals(4, wire.readShort());

		// Login answer layout, as the asserts show: boolean success, int user id, int player id,
		// UTF name.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream answer = new DataOutputStream(bytes);
		answer.writeBoolean(true);
		answer.writeInt(1001);
		answer.writeInt(7);
		answer.writeUTF("Người chơi");
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.LOGIN, bytes.toByteArray()));
		assertEquals(1001, UserData.userId);
		assertEquals(7, main.GameMidlet.instance.playerId);
		assertEquals("Người chơi", LocalAccount.getInstance().session.name);
		assertSame(ServerMessageHandler.instance, Dispatcher.getInstance().handler);

		// Event 12 hands the handler to ProfileManager; event 9 hands it back.
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.EVENT, new byte[] { 12 }));
		assertSame(ProfileManager.instance, Dispatcher.getInstance().handler);
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.EVENT, new byte[] { 9 }));
		assertSame(ServerMessageHandler.instance, Dispatcher.getInstance().handler);
		client.disconnect();
	}

	@Test
	public void theLostConnectionMenuHasNoCloseAndTheAlertResetDropsTheUser() throws Exception {
		Listener.getInstance().onDisconnected();
		assertNull(main.Game.menu.leftCommand());
		UserData.userId = 1001;
		main.GameMidlet.instance.playerId = 7;
		main.GameMidlet.player.values[0] = 500;
		// Payload: UTF "x" (length 0x0001 and 'x') followed by the byte 1.
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.ALERT_ACTION, new byte[] { 0, 1, 'x', 1 }));
		main.Game.dialog.fire(main.Game.dialog.closeButton);
		assertEquals(0, UserData.userId);
		assertEquals(0, main.GameMidlet.instance.playerId);
		assertEquals(0, main.GameMidlet.player.values[0]);
	}

	@Test
	public void aFailedConnectAndARefusedLoginHideTheWaitSign() throws Exception {
		main.Game.showLoading("x");
		Listener.getInstance().onFailed();
		assertFalse(LoadingScreen.visible);
		main.Game.showLoading("x");
		// A refused login: boolean false, then the UTF "x".
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.LOGIN, new byte[] { 0, 0, 1, 'x' }));
		assertFalse(LoadingScreen.visible);
		main.Game.closeDialog();
	}
}

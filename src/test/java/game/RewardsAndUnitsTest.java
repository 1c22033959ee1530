/*
 * Feeds menu, prompt, profile-status and unit packets through the dispatcher and listener, then
 * checks which layer is on top and what the client sends. One helper builds the menu payload,
 * which is reused with different ids. Outgoing bytes are captured through the test device and read
 * only after a wait, because a queue thread writes them. The start screen is shown once before all
 * tests, so menus and dialogs have a screen beneath them. Several tests close the shared menu
 * panel at the end so it does not carry over.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Unit;

/** Server prompts and units: a reward menu's claim is sent once, and a unit packet reaches the world's unit list. */
public class RewardsAndUnitsTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
		StartScreen.getInstance().show();
	}

	/**
	 * The menu payload is an int id, a type byte 1, a count of 2, the two option labels and a
	 * false flag. Only the id changes between tests.
	 */
	private static byte[] menuPacket(int menuId) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(menuId);
		out.writeByte(1);
		out.writeByte(2);
		out.writeUTF("Vàng");
		out.writeUTF("Kim cương");
		out.writeBoolean(false);
		return bytes.toByteArray();
	}

	@Test
	public void aRewardChoiceIsClaimedOnceNotAgain() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		TestDevice.capture(sent);
		// The same menu arrives and is chosen twice, yet the captured bytes must hold a single
		// claim.
		for (int i = 0; i < 2; i++) {
			Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.MENU, menuPacket(4242)));
			assertSame(MenuPanel.getInstance(), main.Game.menu);
			MenuPanel.getInstance().choose();
		}
		// Gives the send thread time to write before sent is read.
		Thread.sleep(300);
		// opcode -47, length 9, int menu id, byte type, int chosen index; once only
		assertArrayEquals(new byte[] { -47, 0, 9, 0, 0, 0x10, (byte) 0x92, 1, 0, 0, 0, 0 }, sent.toByteArray());
	}

	@Test
	public void aSecondMenuOverTheFirstIsShown() throws Exception {
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.MENU, menuPacket(1)));
		main.Game.topLayer();
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.MENU, menuPacket(2)));
		assertSame(MenuPanel.getInstance(), main.Game.topLayer());
		MenuPanel.getInstance().close();
	}

	@Test
	public void aQuestionOverAMenuTakesTheKeysAndTheMenuStays() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		TestDevice.capture(sent);
		// the two packets come together, with no tick between them
		Listener.getInstance().onPacket(new Packet(Dispatcher.MENU, menuPacket(3)));
		Listener.getInstance().onPacket(new Packet(Dispatcher.PROMPT, new byte[] { 0, 0, 0, 1, '?' }));
		Dialog question = main.Game.dialog;
		assertSame(question, main.Game.topLayer());
		// One update with key 5 pressed answers the question, which is the top layer at that
		// moment.
		main.Game.keyPressed[5] = true;
		main.Game.instance.update();
		// the yes of the question: enable feature 1 (-34), not the menu's claim (-47)
		assertEquals(NetClient.ENABLE, TestDevice.sent(sent, 4)[0]);
		assertSame(MenuPanel.getInstance(), main.Game.topLayer());
		// The waiting state and the menu are cleared so later tests start without them.
		main.Game.hideWaiting();
		MenuPanel.getInstance().close();
	}

	@Test
	public void profileStatus8ShowsItsDialog() throws Exception {
		main.Game.closeDialog();
		// Dialogs are closed before and after, so any layer above the current screen comes from
		// status 8 alone.
		new ProfileManager().handlePacket(new Packet(ProfileManager.STATUS, new byte[] { 8 }));
		assertNotSame(main.Game.currentScreen, main.Game.topLayer());
		main.Game.closeDialog();
	}

	@Test
	public void aUnitPacketAddsTheUnitAndItsRemovalDropsIt() throws Exception {
		main.Game.units.removeAllElements();
		BaseScreen.members.removeAllElements();
		ServerMessageHandler.init();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The unit payload, in order: int id 2, the name, a byte 1 and a short 3 that give one
		// item, x 70, y 130, level 4, a byte 25 that goes with the expected hpPercent of 75, then
		// hp 50 and max hp 60.
		out.writeInt(2);
		out.writeUTF("Sói Xám");
		out.writeByte(1);
		out.writeShort(3);
		out.writeShort(70);
		out.writeShort(130);
		out.writeByte(4);
		out.writeByte(25);
		out.writeShort(50);
		out.writeShort(60);
		Dispatcher.getInstance().handlePacket(new Packet((byte) 51, bytes.toByteArray()));
		assertEquals(1, main.Game.units.size());
		Unit unit = (Unit) main.Game.units.elementAt(0);
		assertEquals(2, unit.id);
		assertEquals("Sói Xám", unit.name);
		assertEquals(1, unit.items.size());
		assertEquals(70, unit.x);
		assertEquals(130, unit.y);
		assertEquals(130, unit.posY);
		assertEquals(4, unit.level);
		assertEquals(75, unit.hpPercent);
		assertEquals(50, unit.hp);
		assertEquals(60, unit.maxHp);

		// Opcode 53 with the int id 2 must empty both the world's unit list and the base screen's
		// members.
		Dispatcher.getInstance().handlePacket(new Packet((byte) 53, new byte[] { 0, 0, 0, 2 }));
		assertEquals(0, main.Game.units.size());
		assertEquals(0, BaseScreen.members.size());
	}
}

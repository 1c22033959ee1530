package game;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;
import unnamed.Player;

/** The prize wheel: the server's spin reply and what closing the wheel credits. */
public class PrizeWheelTest {

	@BeforeClass
	public static void device() throws Exception {
		TestDevice.init();
	}

	@Before
	public void player() {
		GameMidlet.player = new Player();
		GameMidlet.player.setId(7);
		GameMidlet.player.setMoney(1000);
		GameMidlet.player.setExp(50);
		PrizeWheel.getInstance().enter(new MenuScreen(), (short) 1);
	}

	/** The reply for a player: delay 0, a money reward of 500 and an experience reward of 120. */
	private static void reply(int playerId) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(playerId);
		out.writeInt(0);
		out.writeByte(2);
		out.writeByte(2);
		out.writeInt(500);
		out.writeByte(3);
		out.writeInt(120);
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.WHEEL_RESULT, bytes.toByteArray()));
	}

	@Test
	public void spinReplyIsCreditedOnClose() throws Exception {
		reply(7);
		assertEquals(1000, GameMidlet.player.currency[0]);
		PrizeWheel.getInstance().handleCommand(2, 0);
		assertEquals(1500, GameMidlet.player.currency[0]);
		assertEquals(170, GameMidlet.player.exp);
	}

	/** With two rewards the done command comes once both are revealed; key 5 alone then runs it. */
	@Test
	public void twoRewardsLeadToDone() throws Exception {
		reply(7);
		PrizeWheel wheel = PrizeWheel.getInstance();
		for (int i = 0; i < 1000 && wheel.centreCommand().label.equals(Strings.spinningLabel); i++) {
			wheel.update();
			Thread.sleep(5);
		}
		assertEquals(Strings.doneLabel, wheel.centreCommand().label);
		main.Game.keyPressed[5] = true;
		wheel.process();
		assertEquals(1500, GameMidlet.player.currency[0]);
	}
}

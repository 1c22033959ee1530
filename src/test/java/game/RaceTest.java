package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Player;

/** The race from its packet to the places, and the companion queueing a waypoint behind its walking owner. */
public class RaceTest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDevice.init();
	}

	@Test
	public void racersTakeTheirPlacesAsTheirStepsAreUsed() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(20);
		out.writeByte(4);
		int[][] steps = { { 10, 2, 10, 5 }, { 5, 5, 10, 0, 10, 1 }, { 15, 4 }, {} };
		for (int i = 0; i < steps.length; i++) {
			out.writeInt(i + 1);
			out.writeShort(100 + i);
			out.writeByte(steps[i].length / 2);
			for (int j = 0; j < steps[i].length; j++) {
				out.writeShort(steps[i][j]);
			}
		}
		main.GameMidlet.instance.playerId = 2;
		main.GameMidlet.player = new Player();
		// the race arrives while the map's banner still slides in
		PlayScreen.getInstance().show();
		main.Game.topLayer();
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.RACE, bytes.toByteArray()));
		// a map frame still running as the race arrives leaves its target
		PlayScreen.getInstance().process();
		main.Game.topLayer();

		RaceScene race = RaceScene.get();
		assertEquals(race, main.Game.currentScreen);
		assertEquals(4, race.racers.size());
		MonsterSprite a = (MonsterSprite) race.racers.elementAt(0);
		MonsterSprite b = (MonsterSprite) race.racers.elementAt(1);
		MonsterSprite c = (MonsterSprite) race.racers.elementAt(2);
		// the camera follows the player's racer (id 2), not the first
		assertSame(b, Camera.getInstance().target);
		int start = a.x;
		for (int i = 0; i < 59; i++) {
			race.process();
		}
		// nobody moves during the countdown, and the view is on the player's racer from the start
		assertEquals(start, a.x);
		assertEquals(b.x * Layout2.scale - main.Game.screenWidth / 2, Camera.getInstance().targetX);
		assertEquals(start, c.x);
		for (int i = 0; i < 40; i++) {
			race.process();
		}
		// c used its steps first (15 ticks), then a (20), then b (25)
		assertEquals(1, c.shownPlace);
		assertEquals(2, a.shownPlace);
		assertEquals(3, b.shownPlace);
		// a ran 10 ticks at 2 and 10 at 5, then keeps its last speed
		assertEquals(start + 20 + 50 + 20 * 5, a.x);
		assertEquals(4, race.nextPlace);
		// the racer of no steps stays at the start without a place
		assertEquals(start, ((MonsterSprite) race.racers.elementAt(3)).x);
		assertEquals(0, ((MonsterSprite) race.racers.elementAt(3)).shownPlace);
		// the map entered after the race follows the player again, not the racer
		main.GameMidlet.player.x = main.GameMidlet.player.targetX = b.x + 50;
		PlayScreen.getInstance().show();
		main.Game.topLayer();
		// its banner slides in anew
		assertEquals(-1, main.GameMidlet.instance.inputMode);
		SlideEffect.active = Camera.locked = false;
		main.GameMidlet.instance.setInputMode((byte) 0);
		PlayScreen.getInstance().process();
		assertEquals((b.x + 50) * Layout2.scale - main.Game.screenWidth / 2, Camera.getInstance().targetX);
	}

	@Test
	public void aPetOfAnUnknownRecordFollowsItsOwnerAndArrivesAtSkill0() throws Exception {
		Encode.records = new SpriteBase[6];
		main.GameMidlet.instance.playerId = 77;
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.COMPANION, new byte[] { 0, 0, 0, 77, 0, 3 }));
		Companion pet = main.GameMidlet.player.companion;
		assertTrue(Collision.entities.contains(pet));
		pet.checkArrival();
		assertEquals(1, pet.state);
	}

	@Test
	public void companionQueuesAWaypointOnceItsOwnerMovesMoreThan40() {
		SpriteSequence pet = new SpriteSequence();
		pet.originX = 1;
		Encode.records = new SpriteBase[6];
		Encode.records[5] = pet;
		Collision.cols = Collision.rows = 20;
		Collision.tiles = new byte[400];
		Player owner = new Player();
		owner.spriteId = 5;
		owner.x = owner.targetX = owner.posX = 100;
		owner.y = owner.targetY = owner.posY = 100;

		Companion companion = new Companion(owner);
		companion.tick();
		// idle beside the owner
		companion.mode = 0;
		companion.timer = 100;
		companion.posX = companion.x = 100;
		companion.posY = companion.y = 100;

		walk(owner, 130);
		companion.tick();
		walk(owner, 150);
		companion.tick();
		// the first waypoint is where the owner stood once 40 was passed, not at 130
		companion.moveToWaypoint();
		assertEquals(150, companion.target.x);
		assertEquals(100, companion.target.y);
	}

	private static void walk(Player owner, int x) {
		owner.moveTo(x, owner.y);
		while (owner.x != x) {
			owner.update();
		}
	}
}

package game;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/** The starting-set selection: the sprite tables and the selection packets, and the deal they give. */
public class SelectionScreenTest {

	@BeforeClass
	public static void device() throws Exception {
		TestDevice.init();
	}

	private static int frames = 1;

	/** One record: id and spriteId, layer, group; originX 1 keeps it out of the deal. */
	private static void record(DataOutputStream out, int id, int layer, int originX, int group) throws Exception {
		out.writeShort(id);
		out.writeShort(id);
		out.writeShort(0);
		out.writeByte(layer);
		out.writeUTF("r" + id);
		out.writeUTF("");
		out.writeByte(originX);
		out.writeByte(group);
		out.writeByte(frames);
		for (int i = 0; i < frames; i++) {
			out.writeShort(0);
			out.writeByte(0);
			out.writeByte(0);
		}
	}

	/** The tables: the empty (0) and fixed (4) records, then for groups 1 and 2 two records each of layers 10, 20, 50. */
	private static void sendRecords() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(0);
		out.writeShort(40);
		out.writeShort(14);
		record(out, 0, 0, 1, 0);
		record(out, 4, 0, 1, 0);
		int id = 10;
		for (int group = 1; group <= 2; group++) {
			for (int layer = 10; layer <= 50; layer = layer == 20 ? 50 : layer + 10) {
				record(out, id++, layer, 0, group);
				record(out, id++, layer, 0, group);
			}
		}
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.RECORDS, bytes.toByteArray()));
	}

	private static SpriteSequence dealt(int i) {
		return (SpriteSequence) Encode.findRecord(((ItemStack) GameMidlet.state.items.elementAt(i)).id);
	}

	@Test
	public void dealTakesOnlyTheCurrentGroupsTiers() throws Exception {
		sendRecords();
		for (int round = 0; round < 20; round++) {
			Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.SELECTION, new byte[0]));
			assertEquals(5, GameMidlet.state.items.size());
			assertEquals(10, dealt(0).layer);
			assertEquals(20, dealt(1).layer);
			assertEquals(4, ((ItemStack) GameMidlet.state.items.elementAt(2)).id);
			assertEquals(50, dealt(3).layer);
			assertEquals(0, ((ItemStack) GameMidlet.state.items.elementAt(4)).id);
			for (int i = 0; i < 4; i += i == 1 ? 2 : 1) {
				assertEquals(GameMidlet.state.group, dealt(i).group);
			}
		}
	}

	/** A deal of records with no frames paints; "Về menu" goes back to the home menu. */
	@Test
	public void noFrameDealPaintsAndBackGoesHome() throws Exception {
		frames = 0;
		sendRecords();
		frames = 1;
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.SELECTION, new byte[0]));
		SelectionScreen.getInstance().paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
		SelectionScreen.getInstance().onOption(1);
		assertEquals(HomeScreen.getInstance(), main.Game.currentScreen);
	}
}

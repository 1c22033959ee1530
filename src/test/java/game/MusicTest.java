/*
 * Checks two ways resources reach the game. A track packet is built by hand and fed to the
 * dispatcher, and it must land in the music player's track list under its id. Each named resource
 * pack must also yield an image of positive width for every listed name, with the packs loaded and
 * released one at a time. One shared emulated device is set up before the tests run.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** A track the server sends found by its id, and the packs read back by name. */
public class MusicTest {

	@BeforeClass
	public static void device() throws Exception {
		TestDevice.init();
	}

	@Test
	public void trackSentByTheServerIsFoundByItsId() throws Exception {
		InputStream in = new FileInputStream("stubs/tune.mid");
		// The whole MIDI file is read in one call, with available() taken as its size, and the
		// length sent below must equal this array's length.
		byte[] midi = new byte[in.available()];
		in.read(midi);
		in.close();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The track packet holds the id byte 7, an empty UTF string, a short length and the MIDI
		// bytes, and the player is then searched for the name "7".
		out.writeByte(7);
		out.writeUTF("");
		out.writeShort(midi.length);
		out.write(midi);
		Dispatcher.getInstance().handlePacket(new Packet(Dispatcher.TRACK, bytes.toByteArray()));
		int i = MusicPlayer.instance.indexOfName("7");
		assertTrue(i >= 0);
		assertEquals(midi.length, ((byte[]) MusicPlayer.getTracks(MusicPlayer.instance).elementAt(i)).length);
		// An id that was never sent gives -1, so the lookup does not fall back to some other
		// entry.
		assertEquals(-1, MusicPlayer.instance.indexOfName("8"));
	}

	@Test
	public void everyPackReadsBackByName() {
		String[][] packs = { { Strings.bubbleResource, "c", "cB", "ar", "ara" }, { Strings.slidePack, "839" },
				{ Strings.gemPack, "st" }, { Strings.wheelPack, "c", "sq", "q", "st", "cb" }, { "icon", "ic" } };
		for (int p = 0; p < packs.length; p++) {
			PackedResources.load(packs[p][0]);
			for (int n = 1; n < packs[p].length; n++) {
				Image image = PackedResources.getImage(packs[p][n]);
				assertNotNull(packs[p][0] + "/" + packs[p][n], image);
				assertTrue(image.getWidth() > 0);
			}
			// The pack is released before the next one loads, so each name is looked up while only
			// its own pack is loaded.
			PackedResources.release();
		}
	}
}

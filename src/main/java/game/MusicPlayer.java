/*
 * Plays MIDI tracks from byte arrays through a single MIDP Player, one at a time, and stores the
 * volume level. addTrack records each track under its numeric id and plays it at once. play always
 * stops and closes the previous player before it creates a new one. showOptions decides from state
 * whether to run a TrackTask directly or to offer it in a menu.
 */
package game;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {

	public static MusicPlayer instance = new MusicPlayer();
	private int volume;
	private Player player;
	private Vector tracks;
	private Vector names;
	public int state = -1;

	/**
	 * State 0 does nothing and state 1 runs the task at once. In quick mode the account amount is
	 * divided by ten, so 250 becomes 25, and the task runs. Otherwise a four-button menu is shown.
	 */
	public final void showOptions(String message, byte type) {
		if (state == 0)
			return;
		Task task = new TrackTask(this, type);
		if (state == 1) {
			task.run();
			return;
		}
		Vector items = new Vector();
		if (Game.quickMode) {
			Account.getInstance()
					.setAmount(Account.getInstance().amount / 10);
			task.run();
			return;
		}
		items.addElement(new Button(Strings.musicOptions[1],
				new MusicOptionAction(this, task)));
		items.addElement(new Button(Strings.musicOptions[2],
				new MusicAltOptionAction(this, task)));
		items.addElement(new Button(Strings.cancelLabel, new MusicCancelAction(this)));
		items.addElement(new Button(Strings.musicOptions[0],
				new MusicDefaultAction(this, task)));
		main.Game.showMenu(message, items);
	}

	/**
	 * Creates names on first use, so a lookup before any track was added returns -1.
	 */
	public final int indexOfName(String name) {
		if (names == null)
			names = new Vector();
		for (int i = 0; i < names.size(); i++) {
			if (((String) names.elementAt(i)).equals(name))
				return i;
		}
		return -1;
	}

	public final void addTrack(byte[] track, byte id) {
		if (tracks == null) {
			tracks = new Vector();
			names = new Vector();
		}
		try {
			// The id is stored as its decimal text, so id 7 is found later by indexOfName("7").
			names.addElement(new StringBuffer().append(id).toString());
			tracks.addElement(track);
			instance.play(track);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stop() {
		if (player != null) {
			// Only a started player is stopped before close.
			if (player.getState() == Player.STARTED) {
				try {
					player.stop();
				} catch (MediaException e) {
					e.printStackTrace();
				}
			}
			player.close();
		}
	}

	/**
	 * The new player is created and set to play once. It is started only when the stored volume is
	 * above zero, so at volume 0 it stays unstarted until setVolume raises the level.
	 */
	public final void play(byte[] file) {
		stop();
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(file);
			player = Manager.createPlayer(input, "audio/midi");
			player.setLoopCount(1);
			input.close();
			if (volume <= 0)
				return;
			player.start();
			((VolumeControl) player.getControl("VolumeControl"))
					.setLevel(volume * 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The level is multiplied by 20 for VolumeControl, so level 5 gives 100. A level of 0 or below
	 * stops the player instead.
	 */
	public final void setVolume(int level) {
		// A closed player is skipped but the level is still stored.
		if (player != null && player.getState() != Player.CLOSED) {
			try {
				if (level > 0) {
					player.start();
					((VolumeControl) player.getControl("VolumeControl"))
							.setLevel(level * 20);
				} else {
					player.stop();
				}
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
		volume = level;
	}

	public static Vector getTracks(MusicPlayer m) {
		return m.tracks;
	}
}

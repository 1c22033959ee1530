package game;

/**
 * A building on the map (kind 5); focusing it plays the music theme of its typeId.
 */
public class Building extends Monster {
	public Building() {
		// Kind 5 marks buildings among the map's monsters.
		kind = 5;
	}

	/** Its map object draws it. */
	public void paint(javax.microedition.lcdui.Graphics g) {
	}
}

package game;

/**
 * A building on the map (kind 5); focusing it plays the music theme of its typeId.
 */
public class Building extends Monster {
	public Building() {
		kind = 5;
	}
}

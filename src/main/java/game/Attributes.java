package game;

/** A character's stat block: its title, level and five stats, and the attack bonuses. */
public class Attributes {
	/**
	 * Starts as an empty string rather than null.
	 */
	public String header = "";
	public int level;
	public int hp;
	public int attack;
	public int defense;
	public int speed;
	public int luck;
	public int flatBonus;
	public int percentBonus;
}

package game;

/** A character's stat block: a header value and five stats, and the attack bonuses. */
public class Attributes {
	public String header = "";
	public int headerValue;
	public int firstStat;
	public int secondStat;
	public int thirdStat;
	public int fourthStat;
	public int fifthStat;
	public int flatBonus;
	public int percentBonus;
}

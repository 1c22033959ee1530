package game;

/**
 * One reward of the wheel: type 1 an item, 2 money, 3 experience, 4 points, drawn at x, y.
 */
public class WheelReward {
	/**
	 * type says which of itemId, money, exp and points holds the reward.
	 */
	public byte type;
	public short itemId;
	public int money;
	public int exp;
	public int points;
	public String name;
	public int x;
	public int y;
}

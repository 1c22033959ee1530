package game;

/**
 * One reward of the wheel: type 0 an item, 1 money, 2 experience, 3 points, drawn at x, y.
 */
public class cpt {
	public byte type;
	public short itemId;
	public int money;
	public int exp;
	public int points;
	public String name;
	public int x;
	public int y;
}

package game;

/** A board gem or a moving effect (tally, spark, particle): position, target, motion and timer. */
public class Gem extends Sprite {
	public short type;
	public short kind;
	public byte mode;
	public int x;
	public int y;
	public int targetX;
	public int targetY;
	public int motionX;
	public int motionY;
	public int speed;
	public int speedX;
	public int speedY;
	public int turnRate;
	public int param;
	public int timer;
	public int life;
	public boolean falling;
	public boolean matched;
	public boolean marked;

	/**
	 * An empty gem with every field zero, for effects set up field by field.
	 */
	public Gem() {
	}

	public Gem(int x, int y) {
		// Position, posX/posY and target start equal, so a new gem has nowhere to move.
		this.x = this.posX = this.targetX = x;
		this.y = this.posY = this.targetY = y;
	}

	/** A board gem of a type resting at x, y. */
	public Gem(int x, int y, byte type) {
		this(x, y);
		this.type = type;
	}
}

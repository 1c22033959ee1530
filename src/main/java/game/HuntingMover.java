package game;

/** Another name of the hunting monster. */
public class HuntingMover extends HuntingMonster {
	public HuntingMover(int x, int y, int id, byte side) {
		// Position, id and side pass unchanged to HuntingMonster.
		super(x, y, id, side);
	}
}

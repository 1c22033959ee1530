package game;

/**
 * One event of the farm board: the player it came from, a value, its kind and text; choosing it in
 * the event list visits that player's board.
 */
public class RegistryEntry {
	/**
	 * Plain fields only; text stays null and the numbers 0 until assigned.
	 */
	public int playerId;
	public int value;
	public byte kind;
	public String text;
}

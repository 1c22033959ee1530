package game;

/**
 * What a monster type is: its sprite kind (1 moving, 2 floating, 3 still, 4 hero), the align of the cards
 * that feed it, and its sprite image id.
 */
public class MonsterTemplate {
	public byte typeId;
	public byte kind;
	public byte align;
	/**
	 * Renderer.getFrame looks up the drawn image by this id.
	 */
	public short spriteId;
}

/*
 * Holds a pair of short X and Y offsets.
 */
package game;

public final class Offset {

	public short offsetX;
	public short offsetY;

	public Offset(Dispatcher dispatcher) {
	}
}

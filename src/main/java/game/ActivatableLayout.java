/*
 * Sets the game's active layout to this instance when activated.
 */
package game;

public abstract class ActivatableLayout extends Layout2 {

	public final void activate() {
		main.Game.activeLayout = this;
	}
}

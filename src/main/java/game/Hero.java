package game;

/** The character as the farm-board code names it (unnamed.Hero). */
public class Hero extends unnamed.Hero {
	public Hero(int slot, byte typeId, byte variant) {
		// Slot, type and variant pass unchanged to unnamed.Hero.
		super(slot, typeId, variant);
	}
}

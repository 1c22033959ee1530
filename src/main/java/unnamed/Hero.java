package unnamed;

/** A character as the map and the farm board hold it (kind 0; on the board it walks at speed state 1). */
public class Hero extends Actor {
	public Hero() {
	}

	/** A board hero in the given slot, of the given type (drawn with that type's template, as Monster does for the other kinds). */
	public Hero(int slot, byte typeId, byte variant) {
		this.slot = (byte) slot;
		this.typeId = typeId;
		// The template follows the type, so the hero is drawn with its type's image.
		this.templateId = typeId;
		this.variant = variant;
		// Unit() leaves state 0 (standing); a board hero starts in state 1.
		this.state = 1;
	}
}

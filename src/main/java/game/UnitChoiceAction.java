/*
 * Task that sends a selection made from a menu. It carries the target id, the action byte, the
 * owner menu's current unit id and values[index]. The current unit is read when run executes, not
 * at construction.
 */
package game;

public final class UnitChoiceAction
implements Task {

	public UnitChoiceAction(UnitChoiceMenu owner, int targetId, byte action, byte values[], int index) {
		this.owner = owner;
		this.targetId = targetId;
		this.action = action;
		this.values = values;
		this.index = index;
	}

	public final void run() {
		NetClient.getInstance().sendSelection(targetId, action, owner.current.id, values[index]);
	}

	private final int targetId;
	private final byte action;
	private final byte values[];
	private final int index;
	private UnitChoiceMenu owner;
}

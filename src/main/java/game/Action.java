package game;

/** The task of a farm shop's record cell: asks to start making its record (the answer is packet 91, the pending record). */
public class Action implements Task {
	public final int typeId;

	public Action(int typeId) {
		this.typeId = typeId;
	}

	public void run() {
		// Sent for the board shown now (currentId), with this record's type and a final 0.
		RecordRegistry.get().buy(RecordRegistry.START_ITEM, CardRegistry.currentId, typeId, 0);
	}
}

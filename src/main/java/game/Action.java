package game;

/** Another name of a list cell's selection task. */
public class Action extends SelectionTask {
	public Action(int index) {
		super(index);
	}
}

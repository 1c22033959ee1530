package game;

/**
 * Task wrapper that passes its stored target to mahoa.execute when run.
 */
public final class MahoaAction implements Task {
	
	private mahoa target;

	public MahoaAction(mahoa obj) {
		target = obj;
	}

	@Override
	public final void run() {
		mahoa.execute(target);
	}
	
}

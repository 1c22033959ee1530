/*
 * A task that, when run, passes the stored registry and entry to CardRegistry.handleEntry.
 */
package game;

public final class CallbackAction implements Task {

	private CardRegistry target;
	private final RegistryEntry callback;

	public CallbackAction(CardRegistry registry, RegistryEntry callback) {
		target = registry;
		this.callback = callback;
	}

	public final void run() {
		CardRegistry.handleEntry(target, callback);
	}
}

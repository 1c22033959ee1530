/*
 * Forwards run to the Task given at construction.
 */
package game;

public final class DelegatingAction implements Task {
    private final Task target;

    public DelegatingAction(GridMenu d, Task target) {
        this.target = target;
    }

    public final void run() {
        target.run();
    }
}

package game;

public final class ResetAction implements Task {

    public ResetAction(zzPoohzz game) {
    }

    public final void run() {
        // Resets the game state.
        zzPoohzz.reset();
    }
}

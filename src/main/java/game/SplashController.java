package game;

/** The loading cover shown while the client waits for the server. */
public class SplashController {

    public static void reset() {
        // This only hides the cover.
        LoadingScreen.visible = false;
    }
}

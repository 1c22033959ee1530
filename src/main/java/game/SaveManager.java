package game;

import java.util.Hashtable;

/** Values kept for the current sign-in; cleared when the server resets the session. */
public class SaveManager {

    /**
     * clear() empties this same table in place and does not replace it.
     */
    public static Hashtable saved = new Hashtable();

    public static void clear() {
        saved.clear();
    }
}

package game;

/** The player's profile status, an index into Strings.statusNames (0 to 8). */
public class Profiles {

    /**
     * Created with the class, so getInstance never returns null.
     */
    private static Profiles instance = new Profiles();

    public int state;

    public static Profiles getInstance() {
        return instance;
    }
}

package game;

/** The local player's account: its session (user name) and the reset that drops it. */
public class Player2 {

    private static Player2 instance = new Player2();

    public UserData session = new UserData();

    public static Player2 getInstance() {
        return instance;
    }

    public void reset() {
        session = new UserData();
    }
}

package game;

/** The local player's account: its session (user name) and the reset that drops it with the ids and the player's figures. */
public class LocalAccount {

    private static LocalAccount instance = new LocalAccount();

    public UserData session = new UserData();

    public static LocalAccount getInstance() {
        return instance;
    }

    /**
     * Drops the session and both ids and gives the midlet a fresh player, so none of the last
     * account stays in these fields.
     */
    public void reset() {
        session = new UserData();
        UserData.userId = 0;
        main.GameMidlet.instance.playerId = 0;
        main.GameMidlet.player = new unnamed.Player();
    }
}

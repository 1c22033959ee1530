package game;

/** The signed-in user: the id the login sends (given by the server's answer) and the name. */
public class UserData {

    /**
     * userId is a single value for the whole app. name belongs to each object and starts empty,
     * not null.
     */
    public static int userId;
    public String name = "";
}

package unnamed;

/** Another name of the character, as a player's id and name are listed. */
public class PlayerInfo extends Unit {
}

package unnamed;

/** Another name of the character: the local player and the players seen in the duel. */
public class Player extends Fighter {
}

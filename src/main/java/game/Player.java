package game;

/** The character as the duel board names it (unnamed.Player). */
public class Player extends unnamed.Player {
}

package game;

/** The character as the board's stage code names it (unnamed.Actor). */
public class Actor extends unnamed.Actor {
}

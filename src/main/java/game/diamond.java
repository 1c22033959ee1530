package game;

/** Another name of the board card. */
public class diamond extends CardData {
}

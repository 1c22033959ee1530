package game;

/**
 * Name of the canvas inside package game; the one class is main.Game.
 */
public class Game extends main.Game {
}

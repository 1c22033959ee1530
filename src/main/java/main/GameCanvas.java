package main;

/**
 * Name of the canvas used by the dialogs; the one class is Game.
 */
public class GameCanvas extends Game {
}

package main;

/**
 * Name of the canvas used by the menus; the one class is Game.
 */
public class Engine extends Game {
}

package game;

/** The character as the farm-board code names it (unnamed.Unit). */
public class Unit extends unnamed.Unit {
}

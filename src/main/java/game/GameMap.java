package game;

/** Another name of the current map. */
public class GameMap extends WorldMap {
}

package game;

/** Another name of a world place. */
public class MapPoint extends WorldObject {
}

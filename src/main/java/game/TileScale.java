package game;

/** Another name of the map-to-screen scale. */
public class TileScale extends ScreenScale {
}

package game;

/** Another name of the sprite tables. */
public class ImageHelper extends SpriteStore {
}

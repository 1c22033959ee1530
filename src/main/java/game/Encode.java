package game;

/** Another name of the sprite tables. */
public class Encode extends SpriteStore {
}

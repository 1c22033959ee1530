package game;

/** Another name of the sprite tables. */
public class SpriteBank extends SpriteStore {
}

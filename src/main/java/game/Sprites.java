package game;

/** Another name of the sprite tables. */
public class Sprites extends SpriteStore {
}

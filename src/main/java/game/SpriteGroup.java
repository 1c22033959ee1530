package game;

/**
 * The group (race) a racer sprite is made for.
 */
public class SpriteGroup {
}

package game;

/**
 * Subclass of SpriteBase with no members of its own.
 */
public final class SpecialItem extends SpriteBase {
}

package game;

/**
 * Subclass of hien with no members of its own.
 */
public final class SpecialItem extends hien {
}

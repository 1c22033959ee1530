package game;

/** Another name of the item and sprite record. */
public class hien extends SpriteBase {
}

package game;

/** Another name of the monster template, for its sprite kind. */
public class SpriteKind extends MonsterTemplate {
}

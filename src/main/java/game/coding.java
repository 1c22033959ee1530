package game;

/** Another name of the world object base. */
public class coding extends Sprite {
}

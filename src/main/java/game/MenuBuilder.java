package game;

/** Another name of the farm board registry. */
public class MenuBuilder extends CardRegistry {
}

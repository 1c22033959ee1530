/*
 * Holds the client's two shared menus, with ids 0 and 1 and titles from Strings.
 */
package game;

/**
 * The client's menus.
 */
public class Menus {
	public static final Menu home = new Menu(0, Strings.homeTitle);
	public static final Menu world = new Menu(1, Strings.worldTitle);
}

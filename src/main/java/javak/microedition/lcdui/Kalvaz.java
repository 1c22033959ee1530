package javak.microedition.lcdui;

import javax.microedition.lcdui.Canvas;

/**
 * The canvas base: turns a device key code into the game's key index (phone digits 0-9, 10 '*',
 * 11 '#', 12/13 left/right soft key, 14 clear; arrows and fire as 2, 8, 4, 6 and 5).
 */
public abstract class Kalvaz extends Canvas {

	public int keyIndex(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return keyCode - KEY_NUM0;
		}
		switch (keyCode) {
		case KEY_STAR:
			return 10;
		case KEY_POUND:
			return 11;
		case -6:
			return 12;
		case -7:
			return 13;
		case -8:
			return 14;
		default:
			break;
		}
		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return -1;
		}
		switch (action) {
		case UP:
			return 2;
		case DOWN:
			return 8;
		case LEFT:
			return 4;
		case RIGHT:
			return 6;
		case FIRE:
			return 5;
		default:
			return -1;
		}
	}
}

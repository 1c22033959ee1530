package game;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Integer math helpers: sine and cosine by whole degree scaled by 1024, angles, distances, random numbers and image
 * cuts.
 */
public class MathUtil {
	public static Random random = new Random();
	/** sin of 0 to 90 degrees times 1024. */
	private static final short[] SIN = new short[91];

	static {
		for (int i = 0; i <= 90; i++) {
			// Rounded to the nearest whole: sin 30 gives 512 and sin 90 gives 1024.
			SIN[i] = (short) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
		}
	}

	public static int abs(int n) {
		return n < 0 ? -n : n;
	}

	public static int absInt(int n) {
		return abs(n);
	}

	public static int magnitude(int n) {
		return abs(n);
	}

	/** An angle in degrees brought into 0 to 359. */
	public static int normalizeAngle(int degrees) {
		degrees %= 360;
		// Java's % keeps the dividend's sign, so -30 % 360 is -30 and becomes 330.
		return degrees < 0 ? degrees + 360 : degrees;
	}

	public static int angleIndex(int degrees) {
		return normalizeAngle(degrees);
	}

	public static int sin(int degrees) {
		degrees = normalizeAngle(degrees);
		// Other quadrants fold onto the table, for example sin 210 = -SIN[30] = -512.
		if (degrees <= 90) {
			return SIN[degrees];
		}
		if (degrees <= 180) {
			return SIN[180 - degrees];
		}
		if (degrees <= 270) {
			return -SIN[degrees - 180];
		}
		return -SIN[360 - degrees];
	}

	public static int cos(int degrees) {
		return sin(degrees + 90);
	}

	/** Direction of the vector dx, dy (y up) in degrees 0 to 359, 0 pointing right. */
	public static int angle(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		// The whole degree whose direction lies closest to the vector: largest dot product, then smallest cross product.
		int best = 0;
		int bestDot = Integer.MIN_VALUE;
		int bestCross = Integer.MAX_VALUE;
		// dx and dy must stay within about a million either way, or the int products overflow.
		for (int a = 0; a < 360; a++) {
			int dot = dx * cos(a) + dy * sin(a);
			int cross = abs(dy * cos(a) - dx * sin(a));
			if (dot > bestDot || (dot == bestDot && cross < bestCross)) {
				bestDot = dot;
				bestCross = cross;
				best = a;
			}
		}
		return best;
	}

	/** Straight-line distance, rounded down. */
	public static int distance(int x1, int y1, int x2, int y2) {
		// dx² + dy² is summed in int and must stay below 2^31.
		return sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/** Integer square root, rounded down. */
	public static int sqrt(int n) {
		int r = (int) Math.sqrt(n);
		// Math.sqrt in double can round up for large n; the loop steps back to the floor.
		while (r * r > n) {
			r--;
		}
		return r;
	}

	/** 0 to n - 1; 0 for a bound of 0. */
	public static int random(int n) {
		// A negative bound throws from Random.nextInt.
		return n == 0 ? 0 : random.nextInt(n);
	}

	public static int randomInt(int n) {
		return random(n);
	}

	public static int nextInt(int n) {
		return random(n);
	}

	/** from to to, both included. */
	public static int randomBetween(int from, int to) {
		// randomBetween(3, 3) gives 3.
		return from + random(to - from + 1);
	}

	/** The server sends images as plain PNG bytes, so they are used as they come. */
	public static byte[] decode(byte[] data) {
		return data;
	}

	/** A copy of part of an image. */
	public static Image cropImage(int x, int y, int width, int height, Image image) {
		// Transform 0 leaves the cut unrotated; the region must lie inside the image or
		// createImage throws.
		return Image.createImage(image, x, y, width, height, 0);
	}

	public static Image frame(int x, int y, int width, int height, Image image) {
		return cropImage(x, y, width, height, image);
	}
}

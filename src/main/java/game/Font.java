package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A coloured system font with an optional shadow: draws, measures and wraps text.
 */
public class Font {

	public final javax.microedition.lcdui.Font font;
	public final int color;
	public final int shadowColor;

	public Font(int size, int style, int color, int shadowColor) {
		// The face is always the system face; size and style are passed through as given.
		this.font = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, size);
		this.color = color;
		this.shadowColor = shadowColor;
	}

	/**
	 * Draws s at (x, y); anchor 0 is left, 1 right and 2 centred, always from the top of the text.
	 */
	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		// Anchor values other than 1 and 2 fall back to left.
		int a = Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT);
		g.setFont(font);
		// A negative shadowColor turns the shadow off; otherwise it is drawn one pixel right and
		// down, under the text.
		if (shadowColor >= 0) {
			g.setColor(shadowColor);
			g.drawString(s, x + 1, y + 1, a);
		}
		g.setColor(color);
		g.drawString(s, x, y, a);
	}

	public void drawText(Graphics g, String s, int x, int y, int anchor) {
		drawString(g, s, x, y, anchor);
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int height() {
		return getHeight();
	}

	public int stringWidth(String s) {
		return font.stringWidth(s);
	}

	public int getWidth(String s) {
		return stringWidth(s);
	}

	public int measure(String s) {
		return stringWidth(s);
	}

	/** Splits text into lines no wider than width, breaking at spaces and at '\n'. */
	public String[] wrap(String text, int width) {
		Vector out = new Vector();
		// Null wraps like the empty string, giving one empty line.
		if (text == null) {
			text = "";
		}
		int start = 0;
		// Using <= lets a trailing '\n' produce a final empty line; e.g. "a\n" gives "a" and "".
		while (start <= text.length()) {
			int nl = text.indexOf('\n', start);
			String para = nl < 0 ? text.substring(start) : text.substring(start, nl);
			StringBuffer line = new StringBuffer();
			int i = 0;
			while (i < para.length()) {
				int sp = para.indexOf(' ', i);
				// Each word keeps its trailing space, but the width test uses the trimmed word.
				String word = sp < 0 ? para.substring(i) : para.substring(i, sp + 1);
				// A word wider than width still gets a line of its own; words are never split.
				if (line.length() > 0 && stringWidth(line.toString() + word.trim()) > width) {
					out.addElement(line.toString().trim());
					line.setLength(0);
				}
				line.append(word);
				i += word.length();
			}
			out.addElement(line.toString().trim());
			if (nl < 0) {
				break;
			}
			start = nl + 1;
		}
		String[] lines = new String[out.size()];
		out.copyInto(lines);
		return lines;
	}
}

/*
 * Holds a text string together with its width and height.
 */
package game;

public final class LabelInfo {
    public String text;
    public int width;
    public int height;
}

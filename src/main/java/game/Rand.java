package game;

/** Another name of the math helpers. */
public class Rand extends MathUtil {
}

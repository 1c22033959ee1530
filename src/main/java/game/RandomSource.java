package game;

/** Another name of the math helpers. */
public class RandomSource extends MathUtil {
}

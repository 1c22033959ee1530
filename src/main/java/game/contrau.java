package game;

/** Another name of the math helpers. */
public class contrau extends MathUtil {
}

package unnamed;

/** Another name of the character (Unit). */
public class Actor extends Unit {
}

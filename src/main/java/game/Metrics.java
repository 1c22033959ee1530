package game;

/**
 * Name of the UI theme used for the dialog title height; the one class is Theme.
 */
public class Metrics extends Theme {
}

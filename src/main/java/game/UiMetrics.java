package game;

/**
 * Name of the UI theme used for the layout header height; the one class is Theme.
 */
public class UiMetrics extends Theme {
}

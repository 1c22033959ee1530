/*
 * Callback that is handed a message string by its notifier.
 */
package game;

public interface MessageListener {

    void onMessage(String message);
}

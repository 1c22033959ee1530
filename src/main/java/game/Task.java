/*
 * Single-method action contract; the action classes here each do one command in run.
 */
package game;

public interface Task {

    void run();
}

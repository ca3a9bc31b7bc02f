/*
 * Defines a callback that runs one action with no arguments and no result.
 */
package unnamed;

public interface Action {
    void run();
}

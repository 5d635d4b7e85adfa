/*
 * A single no-argument action to run; lambdas can implement it.
 */
package task;

public interface PendingAction {
    void run();
}

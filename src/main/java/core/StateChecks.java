/*
 * Throws IllegalStateException with the given message whenever a required condition is false.
 */
package core;

public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}

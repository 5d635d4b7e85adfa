// Stand-in for the task API's executors under the name the model download code uses.
package tasks;

import executor.ListenerExecutor;

public final class DefaultExecutors {
    // Runs a listener at once on the completing thread.
    public static final ListenerExecutor DEFAULT = Runnable::run;

    private DefaultExecutors() {
    }
}

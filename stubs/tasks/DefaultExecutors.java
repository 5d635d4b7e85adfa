// Stand-in for the task API's executors under the name the model download code uses.
package tasks;

import java.util.concurrent.Executor;

public final class DefaultExecutors {
    // Runs a listener at once on the completing thread.
    public static final Executor DEFAULT = Runnable::run;

    private DefaultExecutors() {
    }
}

// Stand-in for the task API's executors.
package async;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    // Runs a listener at once on the completing thread, so a caller on the main thread never
    // waits on its looper.
    public static final Executor DEFAULT = Runnable::run;

    private CallbackExecutors() {
    }
}

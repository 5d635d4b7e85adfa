package listeners;

import java.util.concurrent.CountDownLatch;

import refs.ValueRef;

// Keeps a task's failure for the waiting caller, then releases it.
public final class ErrorRecorder {
    public final int kind;
    private final ValueRef error;
    private final CountDownLatch latch;

    public ErrorRecorder(ValueRef error, CountDownLatch latch, int kind) {
        this.error = error;
        this.latch = latch;
        this.kind = kind;
    }

    public void onFailure(Exception e) {
        error.value = e;
        latch.countDown();
    }
}

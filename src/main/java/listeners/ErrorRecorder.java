package listeners;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

// Keeps a task's failure for the waiting caller, then releases it.
public final class ErrorRecorder implements OnFailureListener {
    private final Ref.ObjectRef error;
    private final CountDownLatch latch;

    public ErrorRecorder(Ref.ObjectRef error, CountDownLatch latch, int kind) {
        // kind only tells the caller's role apart; it changes nothing here.
        this.error = error;
        this.latch = latch;
    }

    @Override
    public void onFailure(Exception e) {
        error.element = e;
        latch.countDown();
    }
}

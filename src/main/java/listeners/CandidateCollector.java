package listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// Collects a recognition result's candidate texts, then releases the waiting caller.
public final class CandidateCollector {
    public final int kind;
    private final ArrayList candidates;
    private final CountDownLatch latch;

    public CandidateCollector(ArrayList candidates, CountDownLatch latch, int kind) {
        this.candidates = candidates;
        this.latch = latch;
        this.kind = kind;
    }

    public void onResult(Object result) {
        candidates.addAll((List) result);
        latch.countDown();
    }
}

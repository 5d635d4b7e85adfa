package listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// Collects a recognition result's candidate texts, then releases the waiting caller.
public final class CandidateCollector {
    private final ArrayList candidates;
    private final CountDownLatch latch;

    public CandidateCollector(ArrayList candidates, CountDownLatch latch, int kind) {
        // kind only tells the caller's role apart; it changes nothing here.
        this.candidates = candidates;
        this.latch = latch;
    }

    public void onResult(Object result) {
        candidates.addAll((List) result);
        latch.countDown();
    }
}

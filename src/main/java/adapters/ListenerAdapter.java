package adapters;

import com.google.android.gms.tasks.OnSuccessListener;

import listeners.CandidateCollector;

// A task's success listener; kind picks what the listener it wraps is.
public final class ListenerAdapter implements OnSuccessListener {
    private final int kind;
    private final Object listener;

    public ListenerAdapter(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 3 wraps a CandidateCollector.
        if (kind == 3) {
            ((CandidateCollector) listener).onResult(result);
        }
    }
}

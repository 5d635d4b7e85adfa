package download;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

// Hands a task's outcome to a ResultListener: its result on success, its exception on failure.
public final class ListenerAdapter implements OnSuccessListener, OnFailureListener {
    private final ResultListener listener;

    public ListenerAdapter(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        listener.reportResult((Boolean) result);
    }

    @Override
    public void onFailure(Exception e) {
        listener.reportError(e);
    }
}

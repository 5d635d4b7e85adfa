package download;

// Hands a task's outcome to a ResultListener: its result on success, its exception on failure.
public final class ListenerAdapter {
    private final ResultListener listener;

    public ListenerAdapter(ResultListener listener) {
        this.listener = listener;
    }

    public void onSuccess(Object result) {
        listener.reportResult((Boolean) result);
    }

    public void onFailure(Exception e) {
        listener.reportError(e);
    }
}

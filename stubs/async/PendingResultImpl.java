// Stand-in for the task API's task, which serves both async.PendingResult and
// tasks.PendingResult. A listener added after completion fires at once.
package async;

import adapters.ListenerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import listeners.ErrorRecorder;

public final class PendingResultImpl implements PendingResult, tasks.PendingResult {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception failure;

    public void setResult(Object result) {
        complete(result, null);
    }

    public void setFailure(Exception failure) {
        complete(null, failure);
    }

    public void addSuccessListener(Executor executor, ListenerAdapter listener) {
        whenSucceeded(executor, listener::onSuccess);
    }

    public void addFailureListener(ErrorRecorder listener) {
        whenFailed(Runnable::run, listener::onFailure);
    }

    @Override
    public void addOnSuccessListener(Executor executor, download.ListenerAdapter listener) {
        whenSucceeded(executor, listener::onSuccess);
    }

    @Override
    public void addOnFailureListener(Executor executor, download.ListenerAdapter listener) {
        whenFailed(executor, listener::onFailure);
    }

    private void whenSucceeded(Executor executor, Consumer<Object> listener) {
        whenComplete(() -> {
            if (failure == null) {
                executor.execute(() -> listener.accept(result));
            }
        });
    }

    private void whenFailed(Executor executor, Consumer<Exception> listener) {
        whenComplete(() -> {
            if (failure != null) {
                executor.execute(() -> listener.accept(failure));
            }
        });
    }

    private void complete(Object result, Exception failure) {
        List<Runnable> listeners;
        synchronized (this) {
            this.result = result;
            this.failure = failure;
            complete = true;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        listeners.forEach(Runnable::run);
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                waiting.add(listener);
                return;
            }
        }
        listener.run();
    }
}

// Stand-in for ML Kit's task type under the name the model download code uses;
// async.PendingResultImpl implements it.
package tasks;

import download.ListenerAdapter;

import java.util.concurrent.Executor;

public interface PendingResult {
    void addOnSuccessListener(Executor executor, ListenerAdapter listener);

    void addOnFailureListener(Executor executor, ListenerAdapter listener);
}

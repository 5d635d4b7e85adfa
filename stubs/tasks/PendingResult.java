// Stand-in for ML Kit's task type under the name the model download code uses;
// async.PendingResultImpl implements it.
package tasks;

import download.ListenerAdapter;

import executor.ListenerExecutor;

public interface PendingResult {
    void addOnSuccessListener(ListenerExecutor executor, ListenerAdapter listener);

    void addOnFailureListener(ListenerExecutor executor, ListenerAdapter listener);
}

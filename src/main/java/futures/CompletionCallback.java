/*
 * Callback with one method for a success value and one that takes a Throwable.
 */
package futures;

public interface CompletionCallback {
    void onSuccess(Object obj);

    void closeResource(Throwable th);
}

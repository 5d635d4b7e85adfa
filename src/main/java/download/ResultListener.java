/*
 * Receives an asynchronous query's outcome: either a Boolean result or the exception that ended
 * it.
 */
package download;

public interface ResultListener {
    void reportError(Exception exc);

    void reportResult(Boolean bool);
}

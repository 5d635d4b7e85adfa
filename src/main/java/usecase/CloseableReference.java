/*
 * Same shape as CloseableHandle: one close method that may throw any Exception.
 */
package usecase;

public interface CloseableReference {
    void close() throws Exception;
}

/*
 * Something closable whose close may throw any checked exception; lambdas can implement it.
 */
package usecase;

public interface CloseableHandle {
    void close() throws Exception;
}

// Stand-in for the engine's reply to a method call; the engine hands in the implementation.
package channel;

public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);
}

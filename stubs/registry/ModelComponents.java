// Stand-in for ML Kit's component registry; ML Kit hands in the implementation.
package registry;

public interface ModelComponents {
    <T> T get(Class<T> type);
}

/*
 * An empty interface: it declares no methods, so any class can implement it.
 */
package source;

public interface SourceHandle {
}

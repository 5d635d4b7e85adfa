/*
 * Constructed with an int capacity; the class declares no fields or methods.
 */
package support;

public class Registry {
    public Registry(int capacity) {
    }
}

/*
 * Declares no members; the adapter test passes an empty instance as camera-manager options.
 */
package core;

public interface ManagerOptions {
}

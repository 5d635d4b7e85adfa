/*
 * An interface that declares no members, so any object can implement it.
 */
package imaging;

public interface DecodeOptions {
}

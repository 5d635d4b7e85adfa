// Stand-in for an engine type of the same role; only the type is used.
package handlers;

public interface ChannelHandler {
}

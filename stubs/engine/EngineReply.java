// Stand-in for an engine type of the same role; only the type is used.
package engine;

public interface EngineReply {
}

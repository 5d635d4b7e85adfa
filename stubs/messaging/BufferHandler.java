// Stand-in for the engine's handler of binary messages.
package messaging;

import java.nio.ByteBuffer;

import engine.EngineReply;

public interface BufferHandler {
    void processBuffer(ByteBuffer message, EngineReply reply);
}

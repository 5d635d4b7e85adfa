// Stand-in for the engine's binary messenger interface.
package messaging;

import java.nio.ByteBuffer;

import queue.HandlerQueue;

public interface BufferMessenger {
    HandlerQueue getResource(QueueOptions options);

    void loadResource(String channel, BufferHandler handler, HandlerQueue queue);

    void writeBuffer(String channel, ByteBuffer message);

    void registerListener(String channel, BufferHandler handler);

    void writeBufferWithListener(String channel, ByteBuffer message, BufferReply reply);
}

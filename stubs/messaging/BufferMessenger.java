// Stand-in for the engine's binary messenger interface.
package messaging;

import java.nio.ByteBuffer;

import queue.HandlerQueue;

public interface BufferMessenger {
    HandlerQueue makeQueue(QueueOptions options);

    void setMessageHandler(String channel, BufferHandler handler, HandlerQueue queue);

    void send(String channel, ByteBuffer message);

    void setMessageHandler(String channel, BufferHandler handler);

    void send(String channel, ByteBuffer message, BufferReply reply);
}

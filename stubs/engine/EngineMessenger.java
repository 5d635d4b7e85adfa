// Stand-in for the engine's binary messenger; the engine hands in the implementation.
package engine;

import java.nio.ByteBuffer;

import messaging.BufferHandler;
import messaging.BufferReply;
import messaging.QueueOptions;
import queue.HandlerQueue;

public interface EngineMessenger {
    HandlerQueue makeQueue(QueueOptions options);

    void setHandler(String channel, BufferHandler handler, HandlerQueue queue);

    void send(String channel, ByteBuffer message, BufferReply reply);
}

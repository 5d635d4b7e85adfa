// Stand-in for the engine's string message codec: a message is UTF-8 text.
package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class BufferDecoder {
    private BufferDecoder() {
    }

    // Reads the buffer's remaining bytes as UTF-8 text.
    public static String decode(ByteBuffer message) {
        return StandardCharsets.UTF_8.decode(message).toString();
    }
}

/*
 * Stands in for Flutter's BinaryMessenger.BinaryReply: answers one message from the Dart side.
 */
package engine;

import java.nio.ByteBuffer;

public interface Reply {
    void reply(ByteBuffer reply);
}

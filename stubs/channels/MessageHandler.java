/*
 * Stands in for Flutter's BinaryMessenger.BinaryMessageHandler: one message in bytes and its reply.
 */
package channels;

import engine.Reply;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, Reply reply);
}

/*
 * Stands in for protobuf-nano's CodedOutputByteBufferNano.OutOfSpaceException.
 */
package app.encoding;

import java.io.IOException;

public class OutOfSpaceException extends IOException {
    public OutOfSpaceException(int position, int limit) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space (pos " + position + " limit " + limit + ").");
    }
}

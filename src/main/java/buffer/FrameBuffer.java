/*
 * Frame buffer of the liveness screens; the screens create it and use it no further.
 */
package buffer;

public final class FrameBuffer {
}

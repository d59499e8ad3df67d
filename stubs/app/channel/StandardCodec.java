/*
 * Stands in for Flutter's StandardMethodCodec; calls pass between the stand-ins as objects.
 */
package app.channel;

public final class StandardCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();
}

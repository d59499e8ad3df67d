/*
 * Stands in for Flutter's StandardMethodCodec, the default codec of a method channel.
 */
package channels;

public final class DefaultCodec {
    public static final DefaultCodec INSTANCE = new DefaultCodec();

    private DefaultCodec() {
    }
}

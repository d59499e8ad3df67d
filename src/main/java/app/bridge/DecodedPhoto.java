/*
 * One image read from the chip: its bitmap and its bytes in base64 (PhotoDecoder).
 */
package app.bridge;

public final class DecodedPhoto {
    public final Object bitmap;
    public final Object encoded;

    public DecodedPhoto(Object bitmap, Object encoded) {
        this.bitmap = bitmap;
        this.encoded = encoded;
    }
}

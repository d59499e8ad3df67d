/*
 * Reads an image of the chip (a face, finger or displayed image) into a bitmap and into base64 of
 * its encoded bytes. The bitmap is null where the platform cannot decode the format (JPEG 2000,
 * WSQ); the base64 text is there either way.
 */
package common;

import android.graphics.BitmapFactory;
import android.util.Base64;

import app.bridge.DecodedPhoto;

import org.jmrtd.lds.ImageInfo;

import java.io.DataInputStream;
import java.io.IOException;

public final class PhotoDecoder {
    private PhotoDecoder() {
    }

    public static DecodedPhoto decode(ImageInfo image) throws IOException {
        byte[] bytes = new byte[image.getImageLength()];
        new DataInputStream(image.getImageInputStream()).readFully(bytes);
        return new DecodedPhoto(BitmapFactory.decodeByteArray(bytes, 0, bytes.length),
                Base64.encodeToString(bytes, Base64.DEFAULT));
    }
}

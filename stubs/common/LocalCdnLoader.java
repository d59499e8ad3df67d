/*
 * Stands in for Huawei UCS's local key-component store: the component data that the CDN gave
 * last time, kept as ucscomponent.jws in the app's files folder. A missing or unreadable file is
 * an error.
 */
package common;

import android.content.Context;

import errors.ComponentException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class LocalCdnLoader {
    private LocalCdnLoader() {
    }

    public static byte[] load(Context context) throws ComponentException {
        File file = new File(context.getFilesDir(), "ucscomponent.jws");
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new ComponentException(1L, "local file " + file.getName() + " unreadable: " + e);
        }
    }
}

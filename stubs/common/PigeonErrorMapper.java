/*
 * Stands in for the Flutter CameraX plugin's wrapError: an error reply is [code, message, details],
 * from a PigeonError as it is, from another Throwable its class name, text and cause.
 */
package common;

import android.util.Log;

import camerax.PigeonError;

import java.util.Arrays;
import java.util.List;

public final class PigeonErrorMapper {
    private PigeonErrorMapper() {
    }

    public static List<Object> wrapError(Throwable error) {
        if (error instanceof PigeonError) {
            PigeonError pigeon = (PigeonError) error;
            return Arrays.asList(pigeon.code, pigeon.getMessage(), pigeon.details);
        }
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}

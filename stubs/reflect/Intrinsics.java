/*
 * Stands in for kotlin-stdlib's kotlin.jvm.internal.Intrinsics.sanitizeStackTrace, which
 * TypeIntrinsics calls; it is package-private in the stdlib, so it is written here.
 */
package reflect;

import java.util.Arrays;

public final class Intrinsics {
    private Intrinsics() {
    }

    /** Drops the frames up to and including the last one in the named class, so the trace starts at the caller. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (classNameToDrop.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}

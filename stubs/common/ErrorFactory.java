/*
 * Stands in for Huawei UCS's error helper: logs the formatted message and makes the exception.
 */
package common;

import errors.ComponentException;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static Throwable create(String tag, String pattern, Object[] args, long code, String message) {
        Logger.instance.e("UCS-".concat(tag), Logger.format(tag, pattern, args));
        return new ComponentException(code, message);
    }
}

/*
 * Stands in for Huawei UCS's message helper: the builder's text followed by the exception's.
 */
package common;

public final class ExceptionMessages {
    private ExceptionMessages() {
    }

    public static String appendMessage(Exception exception, StringBuilder builder) {
        return builder.append(exception.getMessage()).toString();
    }
}

/*
 * Stands in for Huawei UCS's outlined string building: a builder that starts with the text.
 */
package common;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}

/*
 * Stands in for a consumer of one value.
 */
package app.consumer;

public interface ValueConsumer {
    void accept(Object value);
}

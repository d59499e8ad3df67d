/*
 * Stands in for a state source's listener: each value and status.
 */
package events;

public interface StateListener {
    void onStateValue(Object value);

    void onStatus(Object status);
}

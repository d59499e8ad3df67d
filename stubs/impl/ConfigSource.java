/*
 * Stands in for CameraX's Config as a builder copies it: its options are offered to a matcher.
 */
package impl;

public interface ConfigSource {
    void findOptions(Object matcher);
}

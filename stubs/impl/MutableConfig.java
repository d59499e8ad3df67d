/*
 * Stands in for CameraX's MutableConfig type.
 */
package impl;

public interface MutableConfig {
}

/*
 * Stands in for CameraX's ExtendableBuilder: a builder exposing its mutable config.
 */
package core;

import impl.MutableConfig;

public interface ConfigBuilder {
    MutableConfig getMutableConfig();
}

/*
 * Stands in for CameraX's SessionConfig.Builder: base is its repeating capture config, with the
 * tags and the capture callbacks it carries.
 */
package impl;

import java.util.ArrayList;
import java.util.List;

import video.StreamUpdateCallback;

public final class SessionBuilder {
    /** The capture config under construction. */
    public static final class Base {
        public final Object tagBundle = new TagBundle();
        public final List<StreamUpdateCallback> callbacks = new ArrayList<>();

        public void addCallback(StreamUpdateCallback callback) {
            callbacks.add(callback);
        }
    }

    public final Base base = new Base();
}

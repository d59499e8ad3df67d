/*
 * Stands in for ML Kit's model settings: where the model comes from.
 */
package settings;

public final class ModelSettings {
    public Source source;

    public static final class Source {
        private final boolean bundled;

        public Source(boolean bundled) {
            this.bundled = bundled;
        }

        public boolean isBundled() {
            return bundled;
        }
    }
}

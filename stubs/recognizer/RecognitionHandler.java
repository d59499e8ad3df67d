/*
 * Stands in for ML Kit's text recognition engine of one options (named
 * recognizer.RecognitionHandler in the code); the passport screen makes its client and doesn't
 * use it.
 */
package recognizer;

public final class RecognitionHandler {
    public final Object options;

    public RecognitionHandler(Object options) {
        this.options = options;
    }
}

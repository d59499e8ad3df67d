/*
 * Stands in for ML Kit's text recognizer options (named options.RecognizerOptions in the code):
 * the default options and the name of the library they belong to.
 */
package options;

public final class RecognizerOptions {
    public static final RecognizerOptions defaultOptions = new RecognizerOptions();

    public String getLibraryName() {
        return "text-recognition";
    }
}

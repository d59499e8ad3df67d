/*
 * Stands in for ML Kit's MlKitContext (named mlcore.MlComponents in the code): the components
 * the code asks for; the one it asks for is the text recognizer factory.
 */
package mlcore;

import recognizer.RecognizerFactory;

public final class MlComponents {
    private static final MlComponents instance = new MlComponents();

    private final RecognizerFactory recognizers = new RecognizerFactory();

    public static MlComponents getInstance() {
        return instance;
    }

    /** The component of that class; null for any but RecognizerFactory. */
    public Object get(Class type) {
        return type == RecognizerFactory.class ? recognizers : null;
    }
}

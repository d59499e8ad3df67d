/*
 * Stands in for Firebase measurement's consent codes: the state a one-character code stands for.
 */
package app.measurement;

public final class ConsentCodes {
    private ConsentCodes() {
    }

    public static ConsentState fromCode(char code) {
        for (ConsentState state : ConsentState.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return ConsentState.UNINITIALIZED;
    }
}

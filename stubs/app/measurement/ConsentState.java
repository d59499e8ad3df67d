/*
 * Stands in for Firebase measurement's consent states, each with its one-character code.
 */
package app.measurement;

public enum ConsentState {
    UNINITIALIZED('-'), DENIED('0'), GRANTED('1');

    public final char code;

    ConsentState(char code) {
        this.code = code;
    }
}

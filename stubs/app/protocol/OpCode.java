/*
 * Stands in for a protocol's five-bit operation codes: BY_VALUE holds one code for each value 0 to
 * 31, and FALLBACK stands for a value outside them.
 */
package app.protocol;

public final class OpCode {
    public static final OpCode[] BY_VALUE = new OpCode[32];
    public static final OpCode FALLBACK = new OpCode(-1);

    static {
        for (int i = 0; i < BY_VALUE.length; i++) {
            BY_VALUE[i] = new OpCode(i);
        }
    }

    public final int value;

    private OpCode(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "OpCode(" + value + ")";
    }
}

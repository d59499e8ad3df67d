/*
 * Helpers for enum values the code keeps as plain ints, numbered from 1 (0 stands for none).
 */
package util;

public final class BitFlags {
    private BitFlags() {
    }

    public static boolean matches(int value, int constant) {
        return value == constant;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}

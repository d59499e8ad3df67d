/*
 * Stands in for Firebase Analytics' consent settings: one granted or denied flag per consent type,
 * parsed from a string "G" followed by one character a type ('1' granted, '0' denied, anything
 * else or missing unset, which counts as granted), with the priority of its source.
 */
package measurement;

public final class ConsentState {
    public final int priority;
    private final Boolean[] granted = new Boolean[ConsentType.values().length];

    private ConsentState(int priority) {
        this.priority = priority;
    }

    public static ConsentState parse(int priority, String settings) {
        ConsentState state = new ConsentState(priority);
        if (settings != null && settings.startsWith("G")) {
            for (int i = 0; i < state.granted.length && i + 1 < settings.length(); i++) {
                char c = settings.charAt(i + 1);
                state.granted[i] = c == '1' ? Boolean.TRUE : c == '0' ? Boolean.FALSE : null;
            }
        }
        return state;
    }

    public boolean isGranted(ConsentType type) {
        return granted[type.ordinal()] != Boolean.FALSE;
    }
}

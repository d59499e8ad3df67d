/*
 * Holds either nothing or a compiled pattern, with flags recording which constructor ran: 0 for
 * the empty one, 1 for the one that compiles its argument and throws on invalid syntax.
 */
package reflect;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class RegexHolder implements Serializable {
    public final int flags;
    public Object pattern;

    public RegexHolder() {
        this.flags = 0;
    }

    public RegexHolder(String pattern) {
        this.flags = 1;
        Pattern compiled = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compiled, "compile(...)");
        this.pattern = compiled;
    }

    public final String toString() {
        // Flag 0 prints the field as is, null when never set; flag 1 returns the pattern's source
        // text.
        switch (this.flags) {
            case 0:
                return String.valueOf(this.pattern);
            default:
                String pattern = ((Pattern) this.pattern).toString();
                Intrinsics.checkNotNullExpressionValue(pattern, "toString(...)");
                return pattern;
        }
    }
}

/*
 * Stands in for kotlin.Unit, under the name the code uses; INSTANCE is Kotlin's own.
 */
package app.result;

import kotlin.Unit;

public final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private VoidResult() {
    }
}

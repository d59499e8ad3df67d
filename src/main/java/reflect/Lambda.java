/*
 * Base for lambdas with a fixed arity whose text form is their first generic interface.
 */
package reflect;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class Lambda implements ArityFunction, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    public final String toString() {
        Reflection.factory.getClass();
        // The concrete subclass must declare an interface itself, since only directly implemented
        // ones are listed here.
        String str = getClass().getGenericInterfaces()[0].toString();
        // Drops the 21-character prefix: kotlin.jvm.functions.Function1<...> becomes
        // Function1<...>.
        if (str.startsWith("kotlin.jvm.functions.")) {
            str = str.substring(21);
        }
        Intrinsics.checkNotNullExpressionValue(str, "renderLambdaToString(...)");
        return str;
    }
}

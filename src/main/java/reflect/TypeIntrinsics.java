/*
 * Kotlin-style cast and function-arity checks that fail with a ClassCastException naming the
 * target type, its stack trace passed through Intrinsics.sanitizeStackTrace.
 */
package reflect;

import java.util.Map;

import kotlin.Function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.markers.KMutableMap;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class TypeIntrinsics {
    public static Map castToMutableMap(Object obj) {
        // An object marked read-only but not mutable is rejected even if it implements Map; any
        // other object gets a plain cast.
        if ((obj instanceof KMappedMarker) && !(obj instanceof KMutableMap)) {
            throwCastException(obj, "kotlin.collections.MutableMap");
            throw null;
        }
        try {
            return (Map) obj;
        } catch (ClassCastException e) {
            Intrinsics.sanitizeStackTrace(e, TypeIntrinsics.class.getName());
            throw e;
        }
    }

    public static void checkFunctionArity(int arity, Object obj) {
        // Null always passes; for example a Function1 object checked against arity 2 fails, naming
        // kotlin.jvm.functions.Function2.
        if (obj != null && !isFunctionOfArity(arity, obj)) {
            throwCastException(obj, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
    }

    public static boolean isFunctionOfArity(int arity, Object obj) {
        if (!(obj instanceof Function)) {
            return false;
        }
        // ArityFunction's own count wins over the Function0 to Function3 markers; any other
        // function marker counts as -1 and matches no arity from 0 up.
        return (obj instanceof ArityFunction ? ((ArityFunction) obj).getArity() : obj instanceof Function0 ? 0 : obj instanceof Function1 ? 1 : obj instanceof Function2 ? 2 : obj instanceof Function3 ? 3 : -1) == arity;
    }

    public static void throwCastException(Object obj, String fqName) {
        String name;
        // Always throws; a null object is named null in the message.
        if (obj == null) {
            name = "null";
        } else {
            name = obj.getClass().getName();
        }
        String message = name + " cannot be cast to " + fqName;
        ClassCastException exception = new ClassCastException(message);
        Intrinsics.sanitizeStackTrace(exception, TypeIntrinsics.class.getName());
        throw exception;
    }
}

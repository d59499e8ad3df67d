/*
 * Wraps a Java class as a KClass whose equality, hash and text all come from the wrapped class, so
 * two wrappers of the same class compare equal and hash alike.
 */
package reflect;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements KClass {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class getJavaClass() {
        return this.jClass;
    }

    public final boolean equals(Object other) {
        return (other instanceof ClassReference) && Intrinsics.areEqual(this.jClass, ((ClassReference) other).jClass);
    }

    public final int hashCode() {
        return this.jClass.hashCode();
    }

    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}

/*
 * Stores what identifies a referenced callable: receiver, owner class, name, signature and whether
 * it is top level. getReflected builds a new wrapper of the owner class on each call, a KClassImpl
 * via Reflection when isTopLevel is false and a ClassReference when it is true.
 */
package reflect;

import java.io.Serializable;

import callable.KCallable;

public abstract class CallableReference implements KCallable, Serializable {
    public final String name;
    public final Class ownerClass;
    public final Object receiver;
    /**
     * Transient, so a cached value is not serialized.
     */
    public transient KCallable reflected;
    public final boolean isTopLevel;
    public final String signature;

    public CallableReference(Object receiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public final KClass getReflected() {
        Class jClass = this.ownerClass;
        if (!this.isTopLevel) {
            return Reflection.getOrCreateKotlinClass(jClass);
        }
        Reflection.factory.getClass();
        return new ClassReference(jClass);
    }
}

/*
 * Function reference identified by name, signature, arity, receiver and owner wrapper, with
 * equality, hashing and text built from those parts without full reflection.
 */
package reflect;

import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

import callable.KCallable;

public abstract class FunctionReference extends CallableReference implements ArityFunction, KCallable, Function {
    public final int arity;
    public final int flags;

    public FunctionReference(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
        // Only bit 0 of flags is read, to set isTopLevel; the stored flags field is 0 for every
        // instance.
        super(receiver, ownerClass, name, signature, (flags & 1) == 1);
        this.arity = arity;
        this.flags = 0;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    public final boolean equals(Object other) {
        KCallable callable;
        if (other == this) {
            return true;
        }
        if (other instanceof FunctionReference) {
            FunctionReference that = (FunctionReference) other;
            // Every identity part must match, including the wrappers from getReflected, which for
            // ClassReference compare by owner class.
            if (!this.name.equals(that.name) || !this.signature.equals(that.signature) || this.flags != that.flags || this.arity != that.arity || !Intrinsics.areEqual(this.receiver, that.receiver) || !getReflected().equals(that.getReflected())) {
                return false;
            }
            return true;
        }
        if (other instanceof FunctionReference) {
            KCallable cached = this.reflected;
            if (cached == null) {
                computeReflected();
                callable = this;
                this.reflected = callable;
            } else {
                callable = cached;
            }
            return other.equals(callable);
        }
        return false;
    }

    /**
     * Reading Reflection.factory forces that class to initialize; the reference itself serves as
     * its reflected form.
     */
    public final KCallable computeReflected() {
        Reflection.factory.getClass();
        return this;
    }

    public final int hashCode() {
        getReflected();
        // Built only from signature, name and the reflected owner, which equal references share,
        // so equal objects hash alike.
        return this.signature.hashCode() + (getReflected().hashCode() * 31 + this.name.hashCode()) * 31;
    }

    public final String toString() {
        KCallable callable = this.reflected;
        // computeReflected returns this, so after caching the name-based text is used: <init>
        // gives the constructor message, any other name the function message.
        if (callable == null) {
            computeReflected();
            callable = this;
            this.reflected = callable;
        }
        if (callable != this) {
            return callable.toString();
        }
        String name = this.name;
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return "function " + name + " (Kotlin reflection is not available)";
    }
}

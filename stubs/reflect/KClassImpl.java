/*
 * Stands in for kotlin-reflect's KClassImpl: a KClass that is equal to, and hashes as, any other
 * wrapper of the same Java class.
 */
package reflect;

public final class KClassImpl implements KClass {
    public final Class jClass;

    public KClassImpl(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class getJavaClass() {
        return jClass;
    }

    public boolean equals(Object other) {
        return other instanceof KClassImpl && jClass.equals(((KClassImpl) other).jClass);
    }

    public int hashCode() {
        return jClass.hashCode();
    }

    public String toString() {
        return jClass.toString();
    }
}

/*
 * Chooses the process-wide ReflectionFactory once, during class initialization: an instance of the
 * full Kotlin reflection implementation if it loads, instantiates and casts, otherwise a plain
 * ReflectionFactory, so factory is never null. Callers that only read factory do so to trigger
 * this initializer.
 */
package reflect;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class Reflection {
    public static final ReflectionFactory factory;

    static {
        ReflectionFactory impl;
        try {
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
            impl = null;
        } catch (ClassNotFoundException e) {
            impl = null;
        } catch (IllegalAccessException e) {
            impl = null;
        } catch (InstantiationException e) {
            impl = null;
        }
        if (impl == null) {
            impl = new ReflectionFactory();
        }
        factory = impl;
    }

    public static KClassImpl getOrCreateKotlinClass(Class jClass) {
        factory.getClass();
        return new KClassImpl(jClass);
    }
}

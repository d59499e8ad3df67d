/*
 * Tests the reflection helpers in package reflect without the Kotlin reflection library, as the
 * expected toString texts show. Length is a FunctionReference to String.length whose receiver and
 * flags are chosen per test. Unary is a one-argument Lambda that also implements Function1.
 * Together they cover equality and hashing, printed forms, the message and stack of a failed
 * function cast, and arity checks.
 */
package reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import org.junit.Test;

/** Job L1: the Kotlin reflection helpers. */
public class ReflectionHelpersTest {
    static final class Length extends FunctionReference {
        Length(Object receiver, int flags) {
            // The arity is 1, with owner String.class, name "length" and signature "length()I";
            // the receiver and flags come from the caller.
            super(1, receiver, String.class, "length", "length()I", flags);
        }
    }

    static final class Unary extends Lambda implements Function1 {
        Unary() {
            // This is the arity handed to Lambda, and the arity tests expect isFunctionOfArity to
            // agree with it.
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            return value;
        }
    }

    @Test
    public void classReferencesOfOneClassAreEqualAndHashAlike() {
        ClassReference first = new ClassReference(String.class);
        ClassReference second = new ClassReference(String.class);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertNotEquals(first, new ClassReference(Integer.class));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", first.toString());
    }

    @Test
    public void functionReferencesCompareAndPrintByNameAndSignature() {
        Length member = new Length(null, 0);
        assertEquals(member, new Length(null, 0));
        assertEquals(member.hashCode(), new Length(null, 0).hashCode());
        // The receiver and the flags each take part in equals.
        assertNotEquals(member, new Length("receiver", 0));
        assertNotEquals(member, new Length(null, 1));
        assertEquals("function length (Kotlin reflection is not available)", member.toString());
    }

    @Test
    public void failedCastNamesTheTargetType() {
        try {
            // Unary is a Function1, so asking for arity 2 must throw ClassCastException.
            TypeIntrinsics.checkFunctionArity(2, new Unary());
            fail();
        } catch (ClassCastException e) {
            assertEquals(Unary.class.getName() + " cannot be cast to kotlin.jvm.functions.Function2", e.getMessage());
            // The top frame must be this test class, so no helper frames stay at the head of the
            // trace.
            assertEquals(getClass().getName(), e.getStackTrace()[0].getClassName());
        }
        assertEquals(new HashMap<>(), TypeIntrinsics.castToMutableMap(new HashMap<>()));
    }

    @Test
    public void arityCheckTellsFunctionsApart() {
        assertTrue(TypeIntrinsics.isFunctionOfArity(1, new Unary()));
        assertFalse(TypeIntrinsics.isFunctionOfArity(2, new Unary()));
        assertFalse(TypeIntrinsics.isFunctionOfArity(0, "not a function"));
        // Null passes the arity check without throwing.
        TypeIntrinsics.checkFunctionArity(5, null);
    }
}

/*
 * Marks a function object that reports its own parameter count.
 */
package reflect;

import kotlin.Function;

public interface ArityFunction extends Function {
    int getArity();
}

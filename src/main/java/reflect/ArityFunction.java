/*
 * Marks a function object that reports its own parameter count.
 */
package reflect;

import markers.FunctionMarker;

public interface ArityFunction extends FunctionMarker {
    int getArity();
}

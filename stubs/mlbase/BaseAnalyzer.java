/*
 * Stands in for HMS ML's analyzer base class.
 */
package mlbase;

public abstract class BaseAnalyzer {
}

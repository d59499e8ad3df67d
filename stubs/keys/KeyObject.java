/*
 * Stands in for Tink's Key.
 */
package keys;

public abstract class KeyObject {
}

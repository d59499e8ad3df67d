/*
 * Stands in for the object a kind-18 MultiHandler keeps.
 */
package ref;

public class Target {
}

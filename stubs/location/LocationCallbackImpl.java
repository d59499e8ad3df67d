/*
 * Stands in for Huawei Location Kit's callback implementation.
 */
package location;

public final class LocationCallbackImpl extends LocationCallbackBase {
}

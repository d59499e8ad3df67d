/*
 * Stands in for Play Services' account accessor interface.
 */
package support;

public interface AccountAccessor {
}

/*
 * Stands in for Firebase Analytics' consent types, in the order a consent string lists them.
 */
package measurement;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}

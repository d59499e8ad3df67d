/*
 * Stands in for Firebase Analytics' consent types.
 */
package analytics;

public enum ConsentType {
    ANALYTICS_STORAGE
}

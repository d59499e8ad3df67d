/*
 * Stands in for Firebase Analytics' app description sent to the measurement service.
 */
package analytics;

public final class AppInfo {
}

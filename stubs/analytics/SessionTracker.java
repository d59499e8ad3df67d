/*
 * Stands in for Firebase Analytics' session tracker.
 */
package analytics;

import scope.ScopedComponent;

public final class SessionTracker extends ScopedComponent {
}

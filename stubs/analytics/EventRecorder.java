/*
 * Stands in for Firebase Analytics' event recorder: the event interceptor it holds.
 */
package analytics;

import app.core.MultiHandler;

import scope.ScopedComponent;

public final class EventRecorder extends ScopedComponent {
    public MultiHandler eventInterceptor;
}

/*
 * Stands in for Firebase Analytics' service binder: the measurement service it serves.
 */
package measurement;

public final class ServiceBinder {
    public final MeasurementService service;

    public ServiceBinder(MeasurementService service) {
        this.service = service;
    }
}

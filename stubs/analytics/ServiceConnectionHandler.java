/*
 * Stands in for Firebase Analytics' service connection: the client it reports to.
 */
package analytics;

public final class ServiceConnectionHandler {
    public MeasurementServiceClient client;
}

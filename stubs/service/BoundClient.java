/*
 * Stands in for Play Services' bound client: the service interface it is connected to.
 */
package service;

public interface BoundClient {
    Object getService();
}

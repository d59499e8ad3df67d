/*
 * Stands in for Huawei UCS's REST service registry: it keeps the last service registered.
 */
package network;

public final class ServiceCreator {
    public static Object service;

    private ServiceCreator() {
    }

    public static void register(Object service) {
        ServiceCreator.service = service;
    }
}

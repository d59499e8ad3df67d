/*
 * Stands in for HMS location-lite's registry of update requests: one per process, holding each
 * request registered.
 */
package app.location.request;

import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestRegistry {
    private static final RequestRegistry INSTANCE = new RequestRegistry();

    public final List<RequestLocationUpdatesRequest> requests = new CopyOnWriteArrayList<>();

    public static RequestRegistry getInstance() {
        return INSTANCE;
    }

    public void register(RequestLocationUpdatesRequest request) {
        requests.add(request);
    }
}

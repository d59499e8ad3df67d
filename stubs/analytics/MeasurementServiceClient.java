/*
 * Stands in for Firebase Analytics' client of the measurement service. No service connects here,
 * so work waiting for one stays queued and nothing is sent.
 */
package analytics;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

import scope.ScopedComponent;

public final class MeasurementServiceClient extends ScopedComponent {
    public MeasurementService service;
    private final List<Runnable> waiting = new ArrayList<>();

    public boolean isServiceReady() {
        return service != null;
    }

    public void runWhenConnected(Runnable task) {
        if (service != null) {
            task.run();
        } else {
            waiting.add(task);
        }
    }

    public boolean shouldSendConsent() {
        return service != null;
    }

    public AppInfo createAppInfo(boolean forConsent) {
        return new AppInfo();
    }

    public void onServiceCallCompleted() {
    }

    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}

/*
 * Two callbacks under one name, the kind choosing the role. Kind 28 receives the face-match
 * request's reply for FaceMatchDisplay: the reply text becomes the screen's result, and a failure
 * its error. The location role (HMS location-lite's native network provider, target a Context)
 * asks the platform's LocationManager for updates, through reflection first and directly as the
 * fallback.
 */
package app.bridge;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.ekyc.upload.UploadCallback;
import app.location.observer.LocatingObserver;

import com.huawei.hms.location.LocationRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ui.BaseActivity;

public final class MatchCallback implements UploadCallback {
    public final int kind;
    public final Object target;

    public MatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onError(Exception error) {
        ((BaseActivity) target).dismissProgress();
        ((BaseActivity) target).returnError(error.getMessage());
    }

    @Override
    public void onResult(Object result) {
        ((BaseActivity) target).dismissProgress();
        ((BaseActivity) target).returnResult(String.valueOf(result));
    }

    public void requestLocationByNative(LocatingObserver observer, LocationRequest request, String provider, long interval, float distance)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> managerClass = Class.forName("android.location.LocationManager");
        Method requestUpdates = managerClass.getMethod("requestLocationUpdates", String.class, long.class, float.class,
                LocationListener.class, Looper.class);
        requestUpdates.invoke(((Context) target).getSystemService(Context.LOCATION_SERVICE), provider, interval, distance,
                observer, Looper.getMainLooper());
    }

    public void requestLocationFallback(String provider, long interval, float distance, LocatingObserver observer) {
        LocationManager manager = (LocationManager) ((Context) target).getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(provider, interval, distance, observer, Looper.getMainLooper());
    }
}

/*
 * Holds singleton-style fields for an activity-recognition service and its clients, and builds the
 * three-item client description used when that service is unavailable.
 */
package app.location.timeout;

import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.location.activity.RiemannSoftArService;
import com.huawei.location.base.activity.entity.ClientInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ArServiceManager {
    public static final byte[] lock = new byte[0];
    public static volatile ArServiceManager instance = null;
    public RiemannSoftArService arService;
    public ConcurrentHashMap clients;
    public HandlerThread handlerThread;
    public Handler handler;

    /**
     * Returns a new list that is always three items long, in fixed order: the client's package
     * name, then its transaction ID, then a fixed not-supported message.
     */
    public static ArrayList buildClientInfoList(ClientInfo clientInfo) {
        ArrayList list;
        String value;
        list = new ArrayList();
        value = clientInfo.getPackageName();
        list.add(value);
        value = clientInfo.getTransactionID();
        list.add(value);
        list.add("ARService is not support");
        return list;
    }
}

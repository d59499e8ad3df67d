/*
 * Stands in for the face module's creator that ModuleInitializer loads by name: an in-process
 * binder that answers for IRemoteFaceCreator itself.
 */
package com.huawei.hms.mlkit.face;

import android.os.Binder;
import android.os.IBinder;

import parcel.CreatorDelegate;
import parcel.RemoteFaceCreator;

public final class FaceCreator extends Binder implements RemoteFaceCreator {
    public FaceCreator() {
        attachInterface(this, "com.huawei.hms.ml.common.face.IRemoteFaceCreator");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public CreatorDelegate createDelegate() {
        return new CreatorDelegate(this);
    }
}

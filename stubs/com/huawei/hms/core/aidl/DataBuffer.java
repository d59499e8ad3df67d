/*
 * Stands in for the HMS core AIDL data buffer, with the fields ParcelCreator branch 5 fills: the
 * URI, the header, the protocol and the body.
 */
package com.huawei.hms.core.aidl;

import android.os.Bundle;

public final class DataBuffer {
    public String uri;
    public Bundle header;
    public int protocol;
    public Bundle body;
}

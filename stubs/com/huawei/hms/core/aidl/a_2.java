/*
 * Stands in for the HMS core AIDL data buffer, with the fields ParcelCreator branch 5 fills.
 */
package com.huawei.hms.core.aidl;

import android.os.Bundle;

public final class a_2 {
    public String a;
    public Bundle b;
    public int c;
    public Bundle d;
}

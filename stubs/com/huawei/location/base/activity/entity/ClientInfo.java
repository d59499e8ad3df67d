/*
 * Stands in for HMS location's client record: the calling package and its transaction.
 */
package com.huawei.location.base.activity.entity;

public final class ClientInfo {
    public final String packageName;
    public final String transactionID;

    public ClientInfo(String packageName, String transactionID) {
        this.packageName = packageName;
        this.transactionID = transactionID;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTransactionID() {
        return transactionID;
    }
}

/*
 * Stands in for HMS location-lite's download check: whether a downloaded file is to be kept.
 */
package com.huawei.location.lite.common.util.filedownload;

public interface DownloadCheck {
    boolean accept(DownLoadFileBean file);
}

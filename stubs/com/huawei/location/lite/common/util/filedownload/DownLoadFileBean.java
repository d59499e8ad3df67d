/*
 * Stands in for HMS location-lite's downloaded file description: its access information, of which
 * the version is read.
 */
package com.huawei.location.lite.common.util.filedownload;

public class DownLoadFileBean {
    private final FileAccessInfo fileAccessInfo = new FileAccessInfo();

    public FileAccessInfo getFileAccessInfo() {
        return fileAccessInfo;
    }

    public static class FileAccessInfo {
        private String version = "";

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}

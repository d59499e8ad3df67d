/*
 * Stands in for Huawei UCS's CDN download request.
 */
package download;

public final class DownloadRequest {
}

/*
 * Stands in for Huawei's Task: its outcome once complete, a result or a failure.
 */
package taskapi;

public final class AsyncResult {
    public volatile boolean complete;
    public volatile Object result;
    public volatile Exception exception;
}

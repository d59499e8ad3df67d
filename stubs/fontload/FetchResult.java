/*
 * Stands in for androidx.core's TypefaceResult: a typeface (value) or a failure status (not 0).
 */
package fontload;

public final class FetchResult {
    public final int status;
    public final Object value;

    public FetchResult(int status, Object value) {
        this.status = status;
        this.value = value;
    }
}

/*
 * Stands in for Play Services' connection result: a status code, 0 for success.
 */
package result;

public final class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{" + code + "}";
    }
}

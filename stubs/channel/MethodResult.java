/*
 * Stands in for Flutter's MethodChannel.Result: the answer to a method call.
 */
package channel;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);
}

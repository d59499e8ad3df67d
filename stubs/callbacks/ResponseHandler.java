/*
 * Stands in for the handler a pending request hands its response to.
 */
package callbacks;

import platform.Response;

public interface ResponseHandler {
    void handle(Response response);
}

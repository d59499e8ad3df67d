/*
 * Stands in for Play Services' LocationSettingsResponse: its response's settings states, of which
 * it is read whether GPS or network location is usable.
 */
package verification;

public class ResponseEnvelope {
    public Response response = new Response();

    public static class Response {
        public CheckResult checkResult;
    }

    public static class CheckResult {
        public boolean primaryPassed;
        public boolean secondaryPassed;
    }
}

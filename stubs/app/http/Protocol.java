/*
 * Stands in for OkHttp's Protocol.
 */
package app.http;

public enum Protocol {
    HTTP_1_0, HTTP_1_1, SPDY_3, HTTP_2, H2_PRIOR_KNOWLEDGE
}

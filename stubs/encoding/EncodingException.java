/*
 * Stands in for Huawei UCS's encoding failure.
 */
package encoding;

public class EncodingException extends RuntimeException {
}

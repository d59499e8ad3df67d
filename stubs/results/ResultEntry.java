/*
 * Stands in for a Pigeon-generated result value.
 */
package results;

public class ResultEntry {
}

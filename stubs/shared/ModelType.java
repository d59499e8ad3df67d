/*
 * Stands in for ML Kit's model types: bundled (thick) or downloaded (thin).
 */
package shared;

public enum ModelType {
    TYPE_THICK,
    TYPE_THIN
}

/*
 * Stands in for datatransport's database function: work done with an open database.
 */
package persistence;

public interface DatabaseFunction {
    Object applyTo(Object database);
}

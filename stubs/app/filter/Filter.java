/*
 * Stands in for CameraView's preview filter interface, with the one member called here.
 */
package app.filter;

public interface Filter {
    Filter copy();
}

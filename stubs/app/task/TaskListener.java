/*
 * Stands in for a listener interface ObjectWrapper implements; none of its methods is called.
 */
package app.task;

public interface TaskListener {
}

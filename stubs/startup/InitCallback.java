/*
 * Stands in for the callback that the Flutter loader posts when its start-up is complete.
 */
package startup;

public interface InitCallback extends Runnable {
}

/*
 * Stands in for Flutter's BinaryMessenger, which a platform channel sends through.
 */
package engine;

public interface Messenger {
}

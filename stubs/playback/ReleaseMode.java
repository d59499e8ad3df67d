/*
 * Stands in for the Flutter audioplayers plugin's release mode (what a player does at the end of a
 * track). Only MediaCompletionListener's kind 1, which no screen uses, reads it.
 */
package playback;

public enum ReleaseMode {
    RELEASE, LOOP, STOP
}

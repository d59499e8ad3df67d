/*
 * Stands in for CameraView's CameraState: the engine state a scheduled job needs; the stand-in
 * camera's jobs run in any state.
 */
package orchestrator;

public enum EngineState {
    BIND
}

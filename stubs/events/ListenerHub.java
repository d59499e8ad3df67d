/*
 * Stands in for a state source's listener registry: its listeners, current state and status.
 */
package events;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import state.StateHolder;

public final class ListenerHub {
    public final Collection listeners = new CopyOnWriteArrayList();
    public StateHolder currentState;
    public Object status;
}

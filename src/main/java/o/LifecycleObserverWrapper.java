/*
 * Adds one observer to a dispatcher's observer collection, or removes it, as the lifecycle crosses
 * a target state. Each add or remove is followed by the dispatcher's invalidation callback; on
 * destroy the observer is removed through removeObserver instead.
 */
package o;

import androidx.lifecycle.Lifecycle;

public final class LifecycleObserverWrapper implements StateChangeObserver {
    public final ObserverDispatcher dispatcher;
    public final RegisteredObserver observer;
    public final Lifecycle.State state;

    public LifecycleObserverWrapper(ObserverDispatcher dispatcher, Lifecycle.State state, RegisteredObserver observer) {
        this.dispatcher = dispatcher;
        this.state = state;
        this.observer = observer;
    }

    @Override // o.StateChangeObserver
    public final void onStateChanged(LifecycleSource source, Lifecycle.Event event) {
        // For STARTED, upTo gives ON_START and downFrom gives ON_STOP; for CREATED, downFrom gives
        // ON_DESTROY, which the destroy branch catches first.
        Lifecycle.Event stateToEvent = Lifecycle.Event.upTo(this.state);
        if (event == stateToEvent) {
            this.dispatcher.observers.add(this.observer);
            this.dispatcher.invalidateCallback.run();
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.dispatcher.removeObserver(this.observer);
            return;
        }
        if (event == Lifecycle.Event.downFrom(this.state)) {
            this.dispatcher.observers.remove(this.observer);
            this.dispatcher.invalidateCallback.run();
        }
    }
}

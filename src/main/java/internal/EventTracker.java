package internal;

// A tracker of the Origo layer's mobile event log (MEL) that the facade (OrigoApiHolder) keeps once
// personalization starts; while it is set, the facade raises MEL events.

import com.selbevia.origo.statistics.StatisticsMelEvent;

public interface EventTracker {
    /** Starts timing the next event of this type. */
    void startTimedEvent(StatisticsMelEvent.EventType type);

    /** Records an event. */
    void reportEvent(StatisticsMelEvent event);
}

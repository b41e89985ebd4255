package internal;

// The listener the Origo facade (OrigoApiHolder) keeps for the statistics events of its API calls; while it
// is set, the facade raises those events.

import com.selbevia.origo.statistics.StatisticsEvent;

public interface ApiEventListener {
    /** Starts timing the next event of this type. */
    void startTimedEvent(StatisticsEvent.EventType type);

    /** Records an event. */
    void reportEvent(StatisticsEvent event);
}

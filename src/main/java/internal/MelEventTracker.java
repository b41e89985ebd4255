package internal;

// The tracker of the mobile event log (MEL): it takes the tag set at personalization and cannot start
// without one.

import android.text.TextUtils;

import android.os.SystemClock;

import com.selbevia.origo.analytics.error.MelEventTrackException;
import com.selbevia.origo.statistics.StatisticsMelEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class MelEventTracker implements EventTracker {
    private final String tag;
    private final Map<StatisticsMelEvent.EventType, Long> timedStarts = new EnumMap<>(StatisticsMelEvent.EventType.class);
    private final List<StatisticsMelEvent> events = new ArrayList<>();

    public MelEventTracker() throws MelEventTrackException {
        final String tag = TagHolder.getTag();
        if (TextUtils.isEmpty(tag)) {
            throw new MelEventTrackException("No tag set: the mobile event log cannot be tracked");
        }
        this.tag = tag;
    }

    /** Notes when the next event of this type started (elapsed realtime). */
    @Override
    public synchronized void startTimedEvent(StatisticsMelEvent.EventType type) {
        timedStarts.put(type, SystemClock.elapsedRealtime());
    }

    /** Keeps the event in this tracker's log. */
    @Override
    public synchronized void reportEvent(StatisticsMelEvent event) {
        events.add(event);
    }
}

package internal;

// The tracker of the mobile event log (MEL): it takes the tag set at personalization and cannot start
// without one; the events go to the mobile event log's store (MelSdsDatabase).

import android.content.Context;
import android.text.TextUtils;

import android.os.SystemClock;

import com.selbevia.origo.analytics.data.sds.roomdb.MelSdsDatabase;
import com.selbevia.origo.analytics.error.MelEventTrackException;
import com.selbevia.origo.statistics.StatisticsMelEvent;

import java.util.EnumMap;
import java.util.Map;

public final class MelEventTracker implements EventTracker {
    private final Context context;
    private final String tag;
    private final Map<StatisticsMelEvent.EventType, Long> timedStarts = new EnumMap<>(StatisticsMelEvent.EventType.class);

    public MelEventTracker(Context context) throws MelEventTrackException {
        final String tag = TagHolder.getTag();
        if (TextUtils.isEmpty(tag)) {
            throw new MelEventTrackException("No tag set: the mobile event log cannot be tracked");
        }
        this.context = context;
        this.tag = tag;
    }

    /** Notes when the next event of this type started (elapsed realtime). */
    @Override
    public synchronized void startTimedEvent(StatisticsMelEvent.EventType type) {
        timedStarts.put(type, SystemClock.elapsedRealtime());
    }

    /** Stores the event in the mobile event log, on the store's query executor. */
    @Override
    public void reportEvent(StatisticsMelEvent event) {
        final MelSdsDatabase database = MelSdsDatabase.DatabaseLoader.load(context);
        database.getQueryExecutor().execute(() -> database.dao().insertEvent(event));
    }
}

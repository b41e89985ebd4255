/*
 * Binds newTopicsSyncExecutor to the PERSONALIZATION statistics event type and adds no other
 * behavior.
 */
package o;

import com.selbevia.origo.statistics.StatisticsMelEvent;

public final class readKeysetFromPrefs extends newTopicsSyncExecutor {
    public readKeysetFromPrefs() {
        super(StatisticsMelEvent.EventType.PERSONALIZATION);
    }
}

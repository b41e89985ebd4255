/*
 * Tracked event preset to the PERSONALIZATION statistics type, with no state of its own.
 */
package o;

import com.selbevia.origo.statistics.StatisticsEvent;

public final class PersonalizationEvent extends TrackedEvent {
    public PersonalizationEvent() {
        super(StatisticsEvent.EventType.PERSONALIZATION);
    }
}

/*
 * Represents a statistics event as an EventType plus a mutable map of named attribute values, and
 * reports no counter increments unless a subclass overrides increments().
 */
package o;

import com.selbevia.origo.statistics.StatisticsEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BasicStatisticsEvent
        implements StatisticsEvent
{
    private final EventType eventType;
    private final Map<String, Object> attributes;
    
    public BasicStatisticsEvent(final EventType eventType) {
        this.attributes = new HashMap<String, Object>();
        this.eventType = eventType;
    }
    
    /**
     * Copies each entry's key and value into the attribute map in array order, so a later entry
     * with a duplicate key replaces an earlier one.
     */
    public BasicStatisticsEvent(final EventType eventType, final Map.Entry<String, Object>... array) {
        this.attributes = new HashMap<String, Object>();
        this.eventType = eventType;
        for (int length = array.length, i = 0; i < length; ++i) {
            final Map.Entry<String, Object> entry = array[i];
            this.attributes.put(entry.getKey(), entry.getValue());
        }
    }

    /** @return the counters this event adds to; none unless a subclass names some */
    public Map<String, ? extends Number> increments() {
        return Collections.emptyMap();
    }
}

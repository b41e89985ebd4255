package shared;

import com.selbevia.origo.statistics.StatisticsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A statistics event: its type and its own map of attributes, filled from the given entries (the
 * statistics counterpart of BaseStatisticsMelEvent).
 */
public class BaseStatisticsEvent implements StatisticsEvent {
    private final EventType eventType;
    private final Map<String, Object> attributes = new HashMap<>();

    public BaseStatisticsEvent(EventType eventType) {
        this.eventType = eventType;
    }

    @SafeVarargs
    public BaseStatisticsEvent(EventType eventType, Map.Entry<String, Object>... entries) {
        this.eventType = eventType;
        // Entries are copied in order, so a repeated key keeps the value of its last entry.
        for (Map.Entry<String, Object> entry : entries) {
            attributes.put(entry.getKey(), entry.getValue());
        }
    }

}

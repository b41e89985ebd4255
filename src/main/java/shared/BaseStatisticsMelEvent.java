package shared;

import com.selbevia.origo.statistics.StatisticsMelEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A mobile event log event: its type and its own map of attributes, filled from the given entries.
 */
public class BaseStatisticsMelEvent implements StatisticsMelEvent {
    private final EventType eventType;
    private final Map<String, Object> attributes = new HashMap<>();

    public BaseStatisticsMelEvent(EventType eventType) {
        this.eventType = eventType;
    }

    @SafeVarargs
    public BaseStatisticsMelEvent(EventType eventType, Map.Entry<String, Object>... entries) {
        this.eventType = eventType;
        // Entries are copied in order, so a repeated key keeps the value of its last entry.
        for (Map.Entry<String, Object> entry : entries) {
            attributes.put(entry.getKey(), entry.getValue());
        }
    }
}

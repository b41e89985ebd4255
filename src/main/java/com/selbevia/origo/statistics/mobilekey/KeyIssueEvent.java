/*
 * Describes a key-issued statistics event whose increments add one to the "Key count" counter.
 */
package com.selbevia.origo.statistics.mobilekey;

import com.selbevia.origo.statistics.StatisticsEvent;
import o.BasicStatisticsEvent;

import java.util.Collections;
import java.util.Map;

public class KeyIssueEvent extends BasicStatisticsEvent {
    
    private final Map<String, ? extends Number> increments;
    
    public KeyIssueEvent() {
        super(StatisticsEvent.EventType.KEY_ISSUED);        
        this.increments = initIncrements();
    }
    
    @Override
    public Map<String, ? extends Number> increments() {
        return increments;
    }
    
    private Map<String, ? extends Number> initIncrements() {
        // The singleton map is immutable and is built once in the constructor, so increments()
        // returns the same map on every call.
        return Collections.singletonMap("Key count", 1);
    }
    
}

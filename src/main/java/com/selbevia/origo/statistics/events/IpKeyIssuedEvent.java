/*
 * A statistics event that carries only the IP_KEY_ISSUED event type and nothing else.
 */
package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsEvent;

import o.BasicStatisticsEvent;

public final class IpKeyIssuedEvent extends BasicStatisticsEvent {
    public IpKeyIssuedEvent() {
        super(StatisticsEvent.EventType.IP_KEY_ISSUED);
    }
}

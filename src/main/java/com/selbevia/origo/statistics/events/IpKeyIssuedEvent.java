package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsEvent;

import shared.BaseStatisticsEvent;

public final class IpKeyIssuedEvent extends BaseStatisticsEvent {
    public IpKeyIssuedEvent() {
        super(StatisticsEvent.EventType.IP_KEY_ISSUED);
    }
}

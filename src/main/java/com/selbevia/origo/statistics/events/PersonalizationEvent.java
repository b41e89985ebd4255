package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsEvent;

import shared.BaseStatisticsEvent;

public final class PersonalizationEvent extends BaseStatisticsEvent {
    public PersonalizationEvent() {
        super(StatisticsEvent.EventType.PERSONALIZATION);
    }
}

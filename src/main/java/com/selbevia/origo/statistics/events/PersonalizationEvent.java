/*
 * A statistics event fixed to the PERSONALIZATION type, built with the base class's type-only
 * constructor.
 */
package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsEvent;

import o.BasicStatisticsEvent;

public final class PersonalizationEvent extends BasicStatisticsEvent {
    public PersonalizationEvent() {
        super(StatisticsEvent.EventType.PERSONALIZATION);
    }
}

/*
 * A MEL statistics event fixed to the PERSONALIZATION type of StatisticsMelEvent, with no further
 * data.
 */
package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsMelEvent;

import shared.BaseStatisticsMelEvent;

public final class PersonalizationMelEvent extends BaseStatisticsMelEvent {
    public PersonalizationMelEvent() {
        super(StatisticsMelEvent.EventType.PERSONALIZATION);
    }
}

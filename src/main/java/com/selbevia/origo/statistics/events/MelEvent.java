/*
 * A MEL statistics event whose type is chosen by the caller and passed straight to the base class.
 */
package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsMelEvent;

import shared.BaseStatisticsMelEvent;

public final class MelEvent extends BaseStatisticsMelEvent {
    public MelEvent(StatisticsMelEvent.EventType eventType) {
        super(eventType);
    }
}

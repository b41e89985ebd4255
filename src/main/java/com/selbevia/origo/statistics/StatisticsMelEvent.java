package com.selbevia.origo.statistics;

/**
 * An event of the mobile event log (MEL) of the Origo layer, named by its type.
 */
public interface StatisticsMelEvent {
    enum EventType {
        KEY_ISSUED,
        KEY_REVOKED,
        PERSONALIZATION,
        PERSONALIZATION_FAILED,
        UNLOCK,
        UNLOCK_FAILED
    }
}

package com.selbevia.origo.statistics;

/**
 * A statistics event of the Origo layer, named by its type.
 */
public interface StatisticsEvent {
    enum EventType {
        KEY_ISSUED,
        KEY_REVOKED,
        PERSONALIZATION,
        PERSONALIZATION_FAILED,
        IP_KEY_ISSUED,
        IP_INVALID_DATE_TIME_DETECTED,
        UNLOCK,
        UNLOCK_FAILED,
        APP_EVENT
    }
}

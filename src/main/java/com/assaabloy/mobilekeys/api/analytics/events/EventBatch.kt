package com.assaabloy.mobilekeys.api.analytics.events

/**
 * A batch of stored analytics events, as an [com.assaabloy.mobilekeys.api.analytics.event.store.EventDatabase]
 * hands it out; none of its callers reads it yet.
 */
class EventBatch

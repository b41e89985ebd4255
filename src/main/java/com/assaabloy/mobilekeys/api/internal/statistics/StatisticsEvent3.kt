package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * A failure of the SDK's storage (the encrypted preferences or the vault), with the step it failed in.
 */
class StatisticsEvent3(val exception: Throwable, val reason: EventReason) : StatisticsEvent2() {
    enum class EventReason {
        ENCRYPTED_STORAGE_FAILURE,
        STORAGE_ERROR,
        STORAGE_MIGRATION
    }
}

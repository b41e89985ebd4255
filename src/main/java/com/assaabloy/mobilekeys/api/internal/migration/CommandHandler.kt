package com.assaabloy.mobilekeys.api.internal.migration

/**
 * One step of the SDK's start-up migrations, run in order by [MigrationRunner].
 */
interface CommandHandler {
    /**
     * Runs the step: [SaveResult.SUCCESS] when nothing had to change, [SaveResult.CHANGE_APPLIED] when stored
     * state was migrated, [SaveResult.CHANGE_FAILED] when the migration failed.
     */
    fun migrate(): SaveResult

    enum class SaveResult {
        SUCCESS,
        CHANGE_APPLIED,
        CHANGE_FAILED
    }
}

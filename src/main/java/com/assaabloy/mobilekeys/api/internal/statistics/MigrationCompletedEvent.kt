package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * The start-up migrations ran; [migratedCommands] names the steps that changed stored state.
 */
class MigrationCompletedEvent(val migratedCommands: List<String>) : StatisticsEvent2()

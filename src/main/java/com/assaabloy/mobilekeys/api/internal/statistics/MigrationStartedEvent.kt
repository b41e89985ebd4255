package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * A start-up migration step failed: [failedCommand] after the steps in [migratedCommands] had changed stored state.
 */
class MigrationStartedEvent(val migratedCommands: List<String>, val failedCommand: String) : StatisticsEvent2()

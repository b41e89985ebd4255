package app.core.main.android.domain.usecase

import app.ActivityLogRepository
import javax.inject.Provider

/**
 * Reads the activity log: the app's activity log repository, and with it the database, is opened on
 * first use.
 */
class GetActivityLogUseCase(repositoryProvider: Provider<ActivityLogRepository>) {
    val repository: ActivityLogRepository by lazy { repositoryProvider.get() }
}

package app.mobile.access.android.feature.notification

import common.NotificationRepository
import javax.inject.Provider

/**
 * Keeps the app's notification list. The repository, and with it the database, is opened on first use.
 */
class NotificationListManager(repositoryProvider: Provider<NotificationRepository>) {
    val notificationRepository: NotificationRepository by lazy { repositoryProvider.get() }
}

package app.mobile.access.android.feature.notification

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel

/**
 * Once a downloaded app update is installed, its "update available" notification no longer applies
 * and is removed from the list.
 */
suspend fun NotificationListManager.refreshNotifications() {
    notificationRepository.deleteByTitle(NotificationItemModel.Title.APP_UPDATE)
}

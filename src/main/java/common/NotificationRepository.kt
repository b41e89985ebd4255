/*
 * Declares the notification operations over NotificationEntry: saving, deleting and marking read
 * are suspend calls, while the stored list and its count come back as Flows to collect.
 */
package common

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import kotlinx.coroutines.flow.Flow

/**
 * The app's notifications: save, observe, count and delete them.
 */
interface NotificationRepository {
    fun deleteNotification(id: Int): Any?

    suspend fun saveNotification(entry: NotificationEntry)

    fun observeNotifications(): Flow<List<NotificationEntry>>

    fun observeCount(): Flow<Int>

    suspend fun deleteByTitle(title: NotificationItemModel.Title)

    suspend fun clearNotifications()

    suspend fun markRead(id: Int)
}

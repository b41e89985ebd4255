/*
 * Implements the notification repository by handing each call to a notification store. The flows
 * come straight from the store, and the suspend methods just await the matching store call. Only
 * deletion by id is a plain function that returns either the suspension marker or Unit.
 */
package common

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.Flow

class ResultForwarder(
        private val delegate: NotificationStore
) : NotificationRepository {

    /**
     * Not declared suspend, so the store's raw result is checked here and passed on directly
     * instead of being awaited.
     */
    override fun deleteNotification(id: Int): Any? {
        val result = delegate.delete(id)
        // A suspended result is passed on; otherwise the call completes with Unit.
        return if (result === COROUTINE_SUSPENDED) result else Unit
    }

    override suspend fun saveNotification(entry: NotificationEntry) {
        delegate.insert(entry)
    }

    /**
     * The store's flows are returned unchanged, so their emissions and threading are whatever the
     * store provides.
     */
    override fun observeNotifications(): Flow<List<NotificationEntry>> = delegate.getAll()

    override fun observeCount(): Flow<Int> = delegate.count()

    override suspend fun deleteByTitle(title: NotificationItemModel.Title) {
        delegate.deleteWithTitle(title)
    }

    override suspend fun clearNotifications() {
        delegate.deleteAll()
    }

    override suspend fun markRead(id: Int) {
        delegate.markRead(id)
    }
}

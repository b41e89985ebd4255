/*
 * Tests ResultForwarder as a NotificationRepository over an in-memory Room database. Saved
 * notifications are counted, listed newest first by timestamp, and deleted by title or by id. Each
 * flow is read with first(), which takes the current value and stops collecting.
 */
package common

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel.Title
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultForwarderTest {

    @Test
    fun savesCountsAndDeletesNotificationsInTheRoomDatabase() = runBlocking {
        // Room refuses queries on the main thread unless this is set, and the Robolectric test
        // runs on that thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MobileAccessDatabase::class.java)
            .allowMainThreadQueries().build()
        val repository: NotificationRepository = ResultForwarder(db.scheduleStore())
        // Timestamps are saved out of order (1, 3, 2), so the listing proves it sorts newest
        // first.
        repository.saveNotification(NotificationEntry(0, Title.REVOKED, 1L))
        repository.saveNotification(NotificationEntry(0, Title.EXPIRE, 3L))
        repository.saveNotification(NotificationEntry(0, Title.REVOKED, 2L))
        assertEquals(3, repository.observeCount().first())
        assertEquals(listOf(3L, 2L, 1L), repository.observeNotifications().first().map { it.timestamp })

        repository.deleteByTitle(Title.REVOKED)
        val left = repository.observeNotifications().first()
        assertEquals(listOf(Title.EXPIRE), left.map { it.title })
        // The remaining row is deleted by the id read back from the database, which brings the
        // count to 0.
        assertEquals(Unit, repository.deleteNotification(left[0].id))
        assertEquals(0, repository.observeCount().first())
        db.close()
    }
}

/*
 * Checks how ActivityLogRepository reads command logs from an in-memory Room database, and how it
 * maps a log's alert, opening type and note to a row icon and an opening-type text. The database
 * test stores rows through the DAO that db.detector() returns and reads them back through
 * commandLogs(). The icon test compares resource entry names, so it depends on the drawable names
 * and not on their ids.
 */
package app

import androidx.room.Room
import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog.AlertType
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog.Category
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog.Description
import com.selbevia.origo.api.ble.OrigoOpeningType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityLogRepositoryTest {

    /**
     * Builds a CommandLog that varies only in timestamp, alert, opening type and note, so each
     * assertion isolates the field under test.
     */
    private fun log(time: Long, alert: AlertType, type: OrigoOpeningType?, note: String?) =
        CommandLog(time, Category.COMMUNICATION, alert, Description.BLE_SUCCESS, null, "x", note, null, type)

    @Test
    fun readsTheStoredLogsNewestFirst() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the inserts and the read run on the test thread without
        // Room's main-thread check failing.
        val db = Room.inMemoryDatabaseBuilder(context, MobileAccessDatabase::class.java).allowMainThreadQueries().build()
        db.detector().insert(log(1L, AlertType.SUCCESS, OrigoOpeningType.SEAMLESS, null))
        db.detector().insert(log(2L, AlertType.FAILURE, null, "n"))
        // first() takes one emission of the flow, which holds the table as it stood after both
        // inserts.
        val logs = ActivityLogRepository(db.detector(), context).commandLogs().first()
        // The order 2, 1 shows newest-first reading even though timestamp 1 was inserted first;
        // the next line shows a null opening type survives the round trip.
        assertEquals(listOf(2L, 1L), logs.map { it.timestamp })
        assertEquals(listOf(null, OrigoOpeningType.SEAMLESS), logs.map { it.openingType })
        db.close()
    }

    @Test
    fun rowIconFollowsAlertOpeningTypeAndNote() {
        // The same SUCCESS and MOTION log gives the opening icon without a note and the success
        // icon with one, so a note takes precedence over the opening type.
        val opening = context().resources.getResourceEntryName(ActivityLogRepository.iconFor(log(0, AlertType.SUCCESS, OrigoOpeningType.MOTION, null)))
        val noted = context().resources.getResourceEntryName(ActivityLogRepository.iconFor(log(0, AlertType.SUCCESS, OrigoOpeningType.MOTION, "n")))
        val warning = context().resources.getResourceEntryName(ActivityLogRepository.iconFor(log(0, AlertType.WARNING, null, null)))
        val failure = context().resources.getResourceEntryName(ActivityLogRepository.iconFor(log(0, AlertType.FAILURE, null, null)))
        assertEquals(listOf("ic_activity_log_opening", "ic_activity_log_success", "ic_activity_log_warning", "ic_activity_log_failure"),
            listOf(opening, noted, warning, failure))
        // A null opening type still maps to a string resource, "No opening type".
        assertEquals("No opening type", context().getString(ActivityLogRepository.openingTypeText(null)))
    }

    private fun context() = RuntimeEnvironment.getApplication()
}

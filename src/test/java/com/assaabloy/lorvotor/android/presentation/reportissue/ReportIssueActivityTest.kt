/*
 * Robolectric test of the report issue screen, whose activity log is read from an in-memory Room
 * database. openDatabase stores one log entry and points the application's activity log use case
 * at that database before the screen starts. The test waits for the logs to load, then checks that
 * a blank description disables submit and starts nothing. It also checks that a written
 * description starts a share chooser whose ACTION_SEND text begins with the description and
 * contains the log entry.
 */
package com.assaabloy.lorvotor.android.presentation.reportissue

import android.content.Intent
import androidx.room.Room
import app.ActivityLogRepository
import app.CommandLog
import app.core.main.android.domain.usecase.GetActivityLogUseCase
import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReportIssueActivityTest {
    private lateinit var db: MobileAccessDatabase

    @Before
    fun openDatabase() {
        // The app's database name is hidden; the screen reads an in-memory database of the same schema.
        val app = RuntimeEnvironment.getApplication() as MobileAccessApplication
        db = Room.inMemoryDatabaseBuilder(app, MobileAccessDatabase::class.java).allowMainThreadQueries().build()
        // A single entry, 1 700 000 000 000 ms after the epoch. Grouped by date it gives two rows,
        // a date header and the entry, which is why the size below is 2.
        db.detector().insert(CommandLog(1_700_000_000_000L, ActivityLog.Category.COMMUNICATION, ActivityLog.AlertType.SUCCESS,
            ActivityLog.Description.BLE_SUCCESS, null, "", null, null, null))
        // This must be set before buildActivity, because the screen loads its logs through this
        // use case once it starts.
        app.getActivityLogUseCase = GetActivityLogUseCase { ActivityLogRepository(db.detector(), app) }
    }

    @After
    fun closeDatabase() = db.close()

    /** A blank description is refused; a written one is sent with the activity log, grouped under its date. */
    @Test
    fun blankDescriptionIsRefusedAndAReportCarriesTheLogs() {
        val activity = Robolectric.buildActivity(ReportIssueActivity::class.java).setup().get()
        // The logs load off the main thread. The loop idles the looper and sleeps 20 ms up to 100
        // times, and leaves as soon as the list is set.
        for (attempt in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (activity.reportIssueLogs != null) break
            Thread.sleep(20)
        }
        assertEquals(2, activity.reportIssueLogs.size)

        // A description of only spaces counts as blank: the button stays disabled, and a click
        // starts no activity.
        activity._binding.edtTxtIssueDescription.setText("   ")
        assertFalse(activity._binding.btnSubmit.isEnabled)
        activity._binding.btnSubmit.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        activity._binding.edtTxtIssueDescription.setText("The door did not open")
        assertTrue(activity._binding.btnSubmit.isEnabled)
        activity._binding.btnSubmit.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The started intent is a chooser, and the actual share intent is inside it under
        // EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("The door did not open"))
        // The log entry appears in the text as its category, alert type and description names,
        // separated by single spaces.
        assertTrue(text.contains("COMMUNICATION SUCCESS BLE_SUCCESS"))
    }
}

/*
 * Robolectric tests of the main tabs screen run against an in-memory Room database: the
 * notifications tab, the mobile ID cards with their activity log sheet, and the settings tab.
 * Before any activity starts, openDatabase replaces the application's notification list manager
 * and activity log use case with ones backed by that database, so the fragments read whatever each
 * test writes. Database work finishes off the main thread, so tests poll with waitFor, which idles
 * the main looper between short sleeps, before they assert. Tabs are switched through the bottom
 * navigation view, and the shown fragment is the nav host's primary navigation fragment.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.mobile.access.android.feature.notification.NotificationListManager
import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel.MessageAction
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel.MessageType
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel.Title
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.about.AboutActivity
import com.assaabloy.lorvotor.android.presentation.apppreferences.AppPreferencesActivity
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications.NotificationsFragment
import com.assaabloy.lorvotor.android.presentation.landing.tabs.settings.SettingsFragment
import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueActivity
import com.fennevio.lorvotor.android.v3.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.lorvotor.android.core.presentation.mobileid.MobileIdExtras
import com.assaabloy.lorvotor.android.presentation.mobileiddetails.MobileIdDetailsActivity
import com.assaabloy.lorvotor.api.MobileKey
import com.assaabloy.mobilekeys.android.data.model.mobileid.MobileId
import com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.MobileIdsAdapter
import com.assaabloy.mobilekeys.android.utils.storage.MobileIdsRepository
import com.assaabloy.seos.access.domain.Metadata
import com.assaabloy.seos.access.domain.Oid
import app.ActivityLogRepository
import app.CommandLog
import app.core.main.android.domain.usecase.GetActivityLogUseCase
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs.ActivityLogFragment
import common.NotificationEntry
import common.ResultForwarder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * A new database is built before each test and closed after it, so no rows carry over between
     * tests.
     */
    private lateinit var db: MobileAccessDatabase
    /**
     * Wraps the database's schedule store, and the application's notification list manager returns
     * it; tests save notifications to it and read them back from it.
     */
    private lateinit var repository: ResultForwarder

    @Before
    fun openDatabase() {
        // The app's database name is hidden; the tabs read an in-memory database of the same schema.
        val app = RuntimeEnvironment.getApplication() as MobileAccessApplication
        // allowMainThreadQueries lets test code insert rows straight from the test thread, for
        // example through detector().insert, without Room refusing the call.
        db = Room.inMemoryDatabaseBuilder(app, MobileAccessDatabase::class.java).allowMainThreadQueries().build()
        repository = ResultForwarder(db.scheduleStore())
        // This must be set before an activity is built, because the tab fragments take their
        // notification source from the application when they load.
        app.notificationListManager = NotificationListManager { repository }
        app.getActivityLogUseCase = GetActivityLogUseCase { ActivityLogRepository(db.detector(), app) }
    }

    @After
    fun closeDatabase() = db.close()

    /**
     * clear() zeroes every field first, so seconds and milliseconds are 0 and the time is 10:00
     * local time; months are zero-based Calendar constants. For example, at(2026,
     * Calendar.DECEMBER, 1) is 1 December 2026 at 10:00:00.000 in the default time zone.
     */
    private fun at(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day, 10, 0) }.timeInMillis

    private fun startTabs(): MobileAccessTabsActivity =
        Robolectric.buildActivity(MobileAccessTabsActivity::class.java).setup().get()

    /** Runs the main looper until the condition holds; the database answers on its own threads. */
    private fun waitFor(condition: () -> Boolean) {
        // After 100 tries of about 20 ms each, roughly two seconds, the loop returns without
        // failing, and the assertion that follows reports the problem.
        for (attempt in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun select(activity: MobileAccessTabsActivity, tab: Int) {
        // Setting selectedItemId acts like a tap on that tab; idling the looper lets the
        // navigation run, so the new tab fragment exists before it is looked up.
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = tab
        ShadowLooper.idleMainLooper()
    }

    /**
     * The nav host's child fragment manager holds the tab fragments, and its primary navigation
     * fragment is the one on screen.
     */
    private fun currentFragment(activity: MobileAccessTabsActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_mobile_ids)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * The notifications tab lists the stored notifications under a header a month, newest first, its
     * update button runs the app update, and the unread ones are marked read.
     */
    @Test
    fun notificationsTabListsByMonthAndMarksRead() = runBlocking {
        val controller = Robolectric.buildActivity(MobileAccessTabsActivity::class.java).setup()
        val activity = controller.get()
        select(activity, R.id.btnNotificationsTab)
        val fragment = currentFragment(activity) as NotificationsFragment
        // Stored once the tab is resumed, so that the list first shows them unread.
        waitFor { fragment.isResumed }
        // Three notifications across two months: 3 Nov (warning, read state 0), 2 Dec (update,
        // read state 1) and 9 Dec (ID issued, read state 0). Grouped by month with the newest
        // first, they give five rows: Dec header, 9 Dec, 2 Dec, Nov header, 3 Nov.
        repository.saveNotification(NotificationEntry(0, Title.REVOKED, at(2026, Calendar.NOVEMBER, 3), MessageType.WARNING, MessageAction.NONE, null, 0))
        repository.saveNotification(NotificationEntry(0, Title.APP_UPDATE, at(2026, Calendar.DECEMBER, 2), MessageType.ALERT, MessageAction.UPDATE, "new", 1))
        repository.saveNotification(NotificationEntry(0, Title.ID_ISSUED, at(2026, Calendar.DECEMBER, 9), MessageType.ALERT, MessageAction.NONE, null, 0))
        waitFor { fragment.notificationsAdapter.items.size == 5 }

        val rows = fragment.notificationsAdapter.items
        assertEquals(5, rows.size)
        assertTrue(rows[0] is NotificationItemModel.Header)
        val issued = rows[1] as NotificationItemModel.NotificationItem
        assertEquals(R.string.mobile_id_issued, issued.title)
        // Read state 0 shows the unread bubble, while the update saved with read state 1 hides it.
        assertEquals(View.VISIBLE, issued.bubbleVisibility)
        assertEquals(View.GONE, issued.fButtonVisibility)
        val update = rows[2] as NotificationItemModel.NotificationItem
        assertEquals(R.string.notification_app_update_description, update.description)
        assertEquals(R.string.download_now, update.fButton)
        assertEquals(View.GONE, update.bubbleVisibility)
        assertTrue(rows[3] is NotificationItemModel.Header)
        // Row 4 is the November warning, which gets the orange color.
        assertEquals(R.color.notification_orange, (rows[4] as NotificationItemModel.NotificationItem).color)
        assertEquals(View.VISIBLE, fragment._binding.notificationsRecyclerView.visibility)

        // The update's button runs the tabs screen's app update, which drops the update notice.
        val list = fragment._binding.notificationsRecyclerView
        // Measuring and laying out the list makes it bind its view holders, so that position 2,
        // the update row, has a view with a button to click.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.btnNotificationAction)!!.performClick()
        // The update notice is dropped off the main thread, so the loop polls the first list the
        // repository emits until no APP_UPDATE entry is left.
        waitFor { runBlocking { repository.observeNotifications().first().none { it.title == Title.APP_UPDATE } } }
        assertTrue(repository.observeNotifications().first().none { it.title == Title.APP_UPDATE })

        // Leaving and coming back to the screen marks the two unread notifications read.
        controller.pause().resume()
        // Read state 0 marks unread entries; before the pause and resume, the 9 Dec and 3 Nov
        // entries had it.
        waitFor { runBlocking { repository.observeNotifications().first().none { it.readState == 0 } } }
        assertEquals(0, repository.observeNotifications().first().count { it.readState == 0 })
    }

    /** An empty store shows the no-notifications group instead of the list. */
    @Test
    fun emptyNotificationsShowTheEmptyGroup() {
        val activity = startTabs()
        select(activity, R.id.btnNotificationsTab)
        val fragment = currentFragment(activity) as NotificationsFragment
        // The empty group's visibility is set only once the empty query result arrives, so the
        // test waits for it before checking that the list is hidden.
        waitFor { fragment._binding.noNotificationsGroup.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment._binding.noNotificationsGroup.visibility)
        assertEquals(View.GONE, fragment._binding.notificationsRecyclerView.visibility)
    }

    /** A tap on the shown mobile ID card opens its details screen with that mobile ID. */
    @Test
    fun cardClickOpensTheDetailsOfTheShownCard() {
        // The key has a three-byte OID and empty metadata. mobileIdList is static, so the finally
        // block resets it to empty however the test ends.
        val key = MobileKey(Oid(byteArrayOf(0x2B, 0x06, 0x01)), Metadata(ByteArray(0)))
        MobileIdsRepository.mobileIdList = listOf(MobileId(key))
        try {
            val activity = startTabs()
            val cards = activity.findViewById<RecyclerView>(R.id.cardRecyclerView)!!
            waitFor { cards.childCount > 0 }
            cards.getChildAt(0).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(MobileIdDetailsActivity::class.java.name, started.component!!.className)
            val extras = started.getParcelableExtra<MobileIdExtras>(MobileIdsAdapter.MOBILE_ID_EXTRA)!!
            // The details screen receives the key identifier's string form as the id in the
            // parcelable extras.
            assertEquals(key.identifier.toString(), extras.id)
        } finally {
            MobileIdsRepository.mobileIdList = emptyList()
        }
    }

    /** The activity log sheet lists the stored log under a header a day, newest first, with each entry's texts and icon. */
    @Test
    fun activityLogSheetListsTheLogByDay() {
        // Two logs on the same day, one minute apart. The newer one (out of range) must come
        // first, so the rows are a day header, then the range warning, then the BLE success.
        db.detector().insert(CommandLog(at(2026, Calendar.DECEMBER, 1), ActivityLog.Category.COMMUNICATION, ActivityLog.AlertType.SUCCESS,
            ActivityLog.Description.BLE_SUCCESS, null, "", null, null, null))
        db.detector().insert(CommandLog(at(2026, Calendar.DECEMBER, 1) + 60_000, ActivityLog.Category.READER_RANGE, ActivityLog.AlertType.WARNING,
            ActivityLog.Description.OUT_OF_RANGE, null, "", null, null, null))
        val activity = startTabs()
        // The activity log sheet sits one level deeper, inside the child fragment manager of the
        // shown tab fragment.
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_mobile_ids)!!
            .childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.findFragmentById(R.id.activityLogFragment) as ActivityLogFragment
        waitFor { sheet.activityLogList.isNotEmpty() }

        val rows = sheet.activityLogList
        assertEquals(3, rows.size)
        assertTrue(rows[0] is ActivityLog.DateHeader)
        val range = rows[1] as ActivityLog.Item
        assertEquals(R.string.reader_range_category, range.categoryName)
        // Each alert type maps to its own icon: a warning shows the yellow caution icon, and a
        // success (row 2) shows the green circle.
        assertEquals(R.drawable.ic_caution_yellow, range.alertType)
        assertEquals(R.string.no_reader_in_range_description, range.description)
        assertEquals(R.drawable.ic_green_circle, (rows[2] as ActivityLog.Item).alertType)
        assertEquals(View.GONE, sheet.binding.noActivityGroup.visibility)
    }

    /** Each settings item opens its screen by its type code. */
    @Test
    fun settingsItemsOpenTheirScreens() {
        val activity = startTabs()
        select(activity, R.id.btnSettingsTab)
        val fragment = currentFragment(activity) as SettingsFragment
        val list = fragment._binding.listSettings
        // The list holds five items, but only positions 0, 1 and 4 are checked for the screen they
        // open.
        assertEquals(5, list.adapter!!.itemCount)
        val expected = mapOf(
            0 to AppPreferencesActivity::class.java.name,
            1 to ReportIssueActivity::class.java.name,
            4 to AboutActivity::class.java.name
        )
        // Each onItemClick starts one activity. nextStartedActivity takes it off the shadow's
        // queue, so each pass of the loop reads only the screen its own click started.
        for ((position, screen) in expected) {
            fragment.onItemClick(position)
            assertEquals(screen, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /** The settings menu built again on a new view of the same fragment keeps its five items. */
    @Test
    fun settingsItemsAreListedOnceWhenTheViewIsMadeAgain() {
        val activity = startTabs()
        select(activity, R.id.btnSettingsTab)
        val fragment = currentFragment(activity) as SettingsFragment
        // Detaching and then attaching destroys and rebuilds the fragment's view while keeping the
        // same fragment instance. commitNow runs each step at once, so the count below is read
        // from the new view; a count of 5 shows the items were not added a second time.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(5, fragment._binding.listSettings.adapter!!.itemCount)
    }
}

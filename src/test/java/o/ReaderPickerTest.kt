/*
 * Robolectric tests of the reader list screen (the handleTouchInput activity) and of
 * ReaderListAdapter. The first test builds the activity without running its lifecycle and calls
 * initViews by hand. It then feeds lists through registerServiceInfoCallback, called on the class,
 * to see which of the list container and the empty view is shown. The second test binds every
 * adapter position to its own fresh holder. It checks texts and drawable resource ids, and which
 * listener method a click on each row calls.
 */
package o

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ReaderInfo
import app.ReaderListItem
import app.ReaderViewHolder
import com.fennevio.lorvotor.android.v3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderPickerTest {
    private val online = ReaderInfo("Front door", "AA:BB:CC:DD:EE:01", "PSN-1", 0L)
    private val offline = ReaderInfo("Back door", "AA:BB:CC:DD:EE:02", "", 0L)

    /**
     * The screen's views and list as its setup builds them (its onCreate then stops on the hidden
     * names of the app database and of the view model's logger): an empty list shows the empty view,
     * a list shows the rows, close leaves.
     */
    @Test
    fun showsEmptyViewOrReadersAndCloses() {
        // get() without setup() leaves the activity uncreated, so the views looked up below are
        // there only through the initViews call.
        val activity = Robolectric.buildActivity(handleTouchInput::class.java).get()
        activity.initViews()
        val container = activity.findViewById<View>(R.id.device_list_container)!!
        val empty = activity.findViewById<View>(R.id.device_list_empty)!!
        val list = activity.findViewById<RecyclerView>(R.id.device_list_recycler)!!

        // The same views are read after each call, so the second call must also undo what the
        // empty list set.
        handleTouchInput.registerServiceInfoCallback(activity, emptyList<ReaderListItem>())
        assertEquals(View.GONE, container.visibility)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, list.adapter!!.itemCount)

        // A title and one reader row give a count of 2, so title rows count as items.
        handleTouchInput.registerServiceInfoCallback(activity, listOf(ReaderListItem.Title("Online readers"),
            ReaderListItem.Reader(true, online)))
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(View.GONE, empty.visibility)
        assertEquals(2, list.adapter!!.itemCount)

        activity.findViewById<View>(R.id.device_list_close)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Title rows show their title; a reader row shows its name and icons, and its click names the reader by selection. */
    @Test
    fun adapterBindsRowsAndReportsClicksBySelection() {
        // clicks records the listener calls in order, with a prefix telling which method ran.
        val clicks = ArrayList<String>()
        val listener = object : ReaderViewHolder.ReaderClickListener {
            override fun onSelectedReaderClick(reader: ReaderInfo) { clicks.add("selected " + reader.readerName) }
            override fun onReaderClick(reader: ReaderInfo) { clicks.add("add " + reader.readerName) }
        }
        val adapter = ReaderListAdapter(ArrayList(), listener)
        // The list is a title, the online reader passed through DeviceListPresenter.toMarkedItems,
        // and the offline reader as an unselected row. The positions asserted below need
        // toMarkedItems to give exactly one item here.
        adapter.setItems(listOf(ReaderListItem.Title("Online readers")) + DeviceListPresenter.toMarkedItems(listOf(online)) +
            listOf(ReaderListItem.Reader(false, offline)))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        // Each position gets its own holder, created for that position's view type and bound at
        // once. A bare FrameLayout serves as parent because no RecyclerView is attached.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }
        assertTrue(holders[0] is ReaderViewHolder.TitleViewHolder)
        assertEquals("Online readers", holders[0].itemView.findViewById<TextView>(R.id.device_list_title_text)!!.text.toString())

        val onlineRow = holders[1].itemView
        assertEquals("Front door", onlineRow.findViewById<TextView>(R.id.device_list_reader_name)!!.text.toString())
        assertEquals(View.GONE, onlineRow.findViewById<View>(R.id.device_list_last_seen)!!.visibility)
        // shadowOf(drawable).createdFromResId gives the resource a drawable was loaded from, so
        // icons are compared by resource id.
        assertEquals(R.drawable.ic_reader_selected, shadowOf(onlineRow.findViewById<ImageView>(R.id.device_list_status_icon)!!.drawable).createdFromResId)
        assertEquals(R.drawable.ic_activity_log_success, shadowOf(onlineRow.findViewById<ImageView>(R.id.device_list_psn_icon)!!.drawable).createdFromResId)
        val offlineRow = holders[2].itemView
        assertEquals(R.drawable.ic_reader_unselected, shadowOf(offlineRow.findViewById<ImageView>(R.id.device_list_status_icon)!!.drawable).createdFromResId)
        assertEquals(R.drawable.ic_activity_log_opening, shadowOf(offlineRow.findViewById<ImageView>(R.id.device_list_psn_icon)!!.drawable).createdFromResId)

        // The online row shows the selected icon and the offline row the unselected one. The
        // recorded order shows that a click on the first calls onSelectedReaderClick and a click
        // on the second calls onReaderClick.
        onlineRow.findViewById<View>(R.id.device_list_status_icon)!!.performClick()
        offlineRow.findViewById<View>(R.id.device_list_status_icon)!!.performClick()
        assertEquals(listOf("selected Front door", "add Back door"), clicks)
    }
}

/*
 * Checks how ReaderAdapter orders and shows reader rows. Bookmarked readers come first, then live
 * readers by stronger signal, and bookmarks of vanished readers stay as rows without a live
 * reader. Rows are read from a real RecyclerView placed on a Robolectric activity and laid out on
 * demand. Clicks land either in the clicked list, through the adapter's callback, or in the record
 * of started activities. Bookmarks are stored through ReaderBookmarkManager with the application
 * context, and the fake readers, all named Door, come from ReaderDetailsActivityTest.reader.
 */
package com.assaabloy.lorvotor.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.fennevio.lorvotor.android.v3.R;
import com.selbevia.origo.api.ble.OrigoReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The drawer app's reader list rows: order, texts, the details and open clicks, and removal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class ReaderAdapterTest {

    /**
     * Receives each reader the adapter hands to its open callback, including null.
     */
    private final List<OrigoReader> clicked = new ArrayList<>();

    /**
     * The real name is "Reader " plus the address and differs from the display name, which lets
     * the assertions tell which of the two a screen uses.
     */
    private static ReaderBookmarkManager.ReaderInfo bookmark(String address, String name) {
        ReaderBookmarkManager.ReaderInfo bookmark = new ReaderBookmarkManager.ReaderInfo();
        bookmark.setAddress(address);
        bookmark.setName(name);
        bookmark.setRealName("Reader " + address);
        return bookmark;
    }

    /**
     * Measures to an exact 480 by 1600 and lays out, so the RecyclerView binds holders for the
     * current data; a position that gets no holder makes findViewHolderForAdapterPosition return
     * null and this method throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Shows the adapter's rows in a list on an activity's screen. */
    private static RecyclerView shownList(ReaderAdapter adapter) {
        // The activity is resumed before the list becomes its content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    @Test
    public void bookmarksComeFirstThenStrongerReadersAndTheClicksOpenDetailsOrTheReader() {
        Context context = RuntimeEnvironment.getApplication();
        // The bookmark is stored first, so the adapter can load it a few lines below.
        ReaderBookmarkManager.bookmarkReader(context, bookmark("BB:01", "Favourite"));
        ReaderAdapter adapter = new ReaderAdapter(clicked::add);
        RecyclerView list = shownList(adapter);

        adapter.addBookmarkedReaders(ReaderBookmarkManager.getAllBookmarkedReaders(context));
        OrigoReader weak = new OrigoReader(ReaderDetailsActivityTest.reader("CC:01", -85));
        OrigoReader strong = new OrigoReader(ReaderDetailsActivityTest.reader("AA:01", -50));
        // The weak reader at -85 arrives before the strong one at -50, so the order checked below
        // comes from sorting, not from arrival.
        adapter.updateReader(context, weak);
        adapter.updateReader(context, strong);

        assertEquals(3, adapter.getItemCount());
        View favourite = row(list, 0);
        assertEquals("Favourite", text(favourite, R.id.name_line));
        // A bookmark row with no live reader shows a fixed status figure instead of a measured
        // level.
        assertEquals("-99999 dBm", text(favourite, R.id.status_line));
        assertEquals(View.VISIBLE, favourite.findViewById(R.id.star_image).getVisibility());
        View first = row(list, 1);
        assertEquals("AA:01", text(first, R.id.address_line));
        // The name line shows the reader's advertised name, Door, because this reader has no
        // bookmark.
        assertEquals("Door", text(first, R.id.name_line));
        assertEquals(View.GONE, first.findViewById(R.id.star_image).getVisibility());
        assertEquals("CC:01", text(row(list, 2), R.id.address_line));

        first.findViewById(R.id.open_details_hitbox).performClick();
        // The details screen is recorded among the application's started activities, and
        // getNextStartedActivity also removes it, so the next read sees only the next start.
        Intent details = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("AA:01", details.getStringExtra("readerdetailsactivity.reader.addr"));
        assertEquals("Door", details.getStringExtra("readerdetailsactivity.reader.name"));

        row(list, 0).findViewById(R.id.open_details_hitbox).performClick();
        details = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("BB:01", details.getStringExtra("readerdetailsactivity.reader.addr"));
        // For a bookmark row the details get the real name, not the display name Favourite.
        assertEquals("Reader BB:01", details.getStringExtra("readerdetailsactivity.reader.name"));

        row(list, 1).findViewById(R.id.open_reader_hitbox).performClick();
        row(list, 0).findViewById(R.id.open_reader_hitbox).performClick();
        assertEquals(2, clicked.size());
        assertEquals("AA:01", clicked.get(0).getAddress());
        // The bookmark row has no live reader, so its open click hands null to the callback.
        assertNull(clicked.get(1));
    }

    @Test
    public void aBookmarkedReaderThatDisappearsStaysAsAnOfflineRowOthersGo() {
        Context context = RuntimeEnvironment.getApplication();
        ReaderBookmarkManager.bookmarkReader(context, bookmark("BB:01", "Favourite"));
        ReaderAdapter adapter = new ReaderAdapter(clicked::add);
        // The live reader's address is lowercase while the bookmark's is uppercase, and no
        // bookmark rows are added first; the row survives removal only if the adapter finds the
        // stored bookmark regardless of case.
        OrigoReader bookmarked = new OrigoReader(ReaderDetailsActivityTest.reader("bb:01", -60));
        OrigoReader other = new OrigoReader(ReaderDetailsActivityTest.reader("CC:01", -70));
        adapter.updateReader(context, bookmarked);
        adapter.updateReader(context, other);

        adapter.removeReader(bookmarked);
        adapter.removeReader(other);

        // Of the two removed readers only the bookmarked one remains, now without a live reader
        // but still under the live reader's lowercase address.
        assertEquals(1, adapter.getItemCount());
        AdapterReaderItem item = adapter.getReaderList().get(0);
        assertEquals("bb:01", item.getAddress());
        assertNull(item.getLiveReader());
    }

    /** A new reader after an update moved an earlier row shows every row at its sorted place. */
    @Test
    public void rowsFollowTheSortedOrderWhenANewReaderArrivesAfterAnUpdate() {
        Context context = RuntimeEnvironment.getApplication();
        ReaderAdapter adapter = new ReaderAdapter(clicked::add);
        RecyclerView list = shownList(adapter);
        adapter.updateReader(context, new OrigoReader(ReaderDetailsActivityTest.reader("AA:01", -50)));
        adapter.updateReader(context, new OrigoReader(ReaderDetailsActivityTest.reader("CC:01", -70)));
        // Laying out between updates makes the list apply each change on its own before the next
        // one arrives.
        row(list, 0);
        // CC:01 rising from -70 to -40 moves it above AA:01 at -50.
        adapter.updateReader(context, new OrigoReader(ReaderDetailsActivityTest.reader("CC:01", -40)));
        row(list, 0);

        // DD:01 at -90 is the weakest, so it must land last, giving CC, AA, DD.
        adapter.updateReader(context, new OrigoReader(ReaderDetailsActivityTest.reader("DD:01", -90)));

        assertEquals("CC:01", text(row(list, 0), R.id.address_line));
        assertEquals("AA:01", text(row(list, 1), R.id.address_line));
        assertEquals("DD:01", text(row(list, 2), R.id.address_line));
    }
}

/*
 * Bookmarks two readers, then asks the list widget's view factory for its rows and reads the text
 * of each inflated row. One reader has a user-given name and the other only a real name, so both
 * naming cases are covered. The address line is checked on the unnamed row.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import android.view.View;

import com.assaabloy.lorvotor.android.reader.ReaderBookmarkManager;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetListServiceTest {

    /** The list widget shows one row per bookmarked reader, under its real name when it has no name of its own. */
    @Test
    public void rowsAreTheBookmarkedReaders() {
        Application app = RuntimeEnvironment.getApplication();
        ReaderBookmarkManager.ReaderInfo named = new ReaderBookmarkManager.ReaderInfo();
        named.setName("Front door");
        named.setAddress("AA:BB");
        ReaderBookmarkManager.ReaderInfo unnamed = new ReaderBookmarkManager.ReaderInfo();
        unnamed.setRealName("Reader 42");
        unnamed.setAddress("CC:DD");
        // Both bookmarks are stored through the application context, and the factory later finds
        // them there.
        ReaderBookmarkManager.bookmarkReader(app, named);
        ReaderBookmarkManager.bookmarkReader(app, unnamed);

        WidgetListService service = Robolectric.buildService(WidgetListService.class).create().get();
        // Passes an empty Intent with no extras.
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent());
        // Before onCreate the factory has loaded nothing, so the count is zero and rows appear
        // only after onCreate.
        assertEquals(0, factory.getCount());
        factory.onCreate();

        assertEquals(2, factory.getCount());
        // Rows follow bookmark order, so index 0 is the reader bookmarked first.
        assertEquals("Front door", text(app, factory.getViewAt(0), R.id.name_line));
        // With no name of its own, the row shows the reader's real name.
        assertEquals("Reader 42", text(app, factory.getViewAt(1), R.id.name_line));
        assertEquals("CC:DD", text(app, factory.getViewAt(1), R.id.addr_line));
    }

    /**
     * Inflates a row into a throwaway FrameLayout and returns the text of the TextView with the
     * given id.
     */
    private static String text(Application app, RemoteViews row, int id) {
        View view = row.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

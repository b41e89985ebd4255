/*
 * Attaches the reader list fragment to a bare created activity and calls onReaderClicked directly,
 * first with no reader and then with one built from an address. A null reader only produces the
 * not-in-range toast, while a real one sends exactly one open broadcast naming that reader.
 */
package com.assaabloy.lorvotor.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.selbevia.origo.api.ble.OrigoReader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader list screen's taps. Its start registers with the SDK's event bus, whose set-up stops on
 * hidden strings, so the screen is attached to a created activity, not started, and the test taps
 * as its rows would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class ReaderListFragmentTest {

    @Test
    public void aReaderInRangeIsOpenedByBroadcastOneOutOfRangeOnlyToldSo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        ReaderListFragment fragment = ReaderListFragment.getInstance();
        // commitNow attaches the fragment synchronously, so it has its activity and context before
        // the first tap.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, ReaderListFragment.generateFragmentTag()).commitNow();
        OrigoReader reader = new OrigoReader(ReaderDetailsActivityTest.reader("AA:01", -50));

        // Null stands for a reader that is not in range.
        fragment.onReaderClicked(null);
        assertEquals(activity.getString(com.fennevio.lorvotor.android.v3.R.string.reader_not_in_range),
                ShadowToast.getTextOfLatestToast());

        fragment.onReaderClicked(reader);
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        // Only the end of the action is compared, so any prefix put before INTENT_OPEN_ACTION
        // still passes.
        assertTrue(sent.get(0).getAction().endsWith(ContactlessService.INTENT_OPEN_ACTION));
        // The address given to the reader must arrive unchanged as EXTRA_SPECIFIC_READER.
        assertEquals("AA:01", sent.get(0).getStringExtra(ContactlessService.EXTRA_SPECIFIC_READER));
    }
}

/*
 * Drives ReaderDetailsActivity after onStart and feeds it reader and opening events by hand
 * through its receiver methods. The shared reader helper builds fake readers with fixed
 * advertising levels and a chosen signal. open starts the screen from a plain activity with a
 * bookmark entry for ADDRESS whose real name is Door. The tests check the shown figures, the RSSI
 * chart and its limit lines, that events for other addresses are ignored, bookmarking and renaming
 * through ReaderBookmarkManager, and the open request broadcast.
 */
package com.assaabloy.lorvotor.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.api.ble.Movement;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;
import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig;
import com.fennevio.lorvotor.android.v3.R;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import lib.ble.reader.scan.events.ReaderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The drawer app's reader details screen, opened as the reader list opens it. Its reader and opening
 * events come from the SDK's event bus, whose start stops on hidden strings (onResume), so the test
 * hands the screen the events the receivers would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class ReaderDetailsActivityTest {

    /**
     * The one address open targets; events for any other address must leave the screen unchanged.
     */
    static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    /** A reader advertising tap at -65, twist and go at -75 and seamless at 0 (none), seen at rssi. */
    static Reader reader(final String address, final int rssi) {
        // The opening types set here are what the screen later lists as proximity, motion.
        AdvertisingConfig config = new AdvertisingConfig((byte) 1, -65, -75, 0, -70, false, false, new byte[0],
                EnumSet.of(OpeningType.PROXIMITY, OpeningType.MOTION));
        // The overrides make each reader report exactly the given rssi, both filtered and raw,
        // along with a fixed scan time, no scan history and an approaching movement.
        return new Reader(address, "Door", new AdvertisementPackage(null, config, null, null)) {
            public int rssi() { return rssi; }
            public int rawRssi() { return rssi; }
            public long lastScanTimeStamp() { return 1000L; }
            public Collection<Long> scanHistory() { return Collections.emptyList(); }
            public Movement getMovement() { return Movement.APPROACHING; }
        };
    }

    private ReaderDetailsActivity open() {
        // The reader list's row opens the screen from its own activity.
        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ReaderBookmarkManager.ReaderInfo bookmark = new ReaderBookmarkManager.ReaderInfo();
        bookmark.setAddress(ADDRESS);
        bookmark.setRealName("Door");
        // show turns the entry into an intent, which is then read back from the application's
        // started activities.
        ReaderDetailsActivity.show(context, bookmark);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen is created and started but not resumed, so onResume never runs.
        return Robolectric.buildActivity(ReaderDetailsActivity.class, intent).create().start().get();
    }

    private static String text(ReaderDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReadersFiguresAndChartsItsRssiWithItsOpeningLevels() {
        ReaderDetailsActivity activity = open();
        ReaderInfo first = new ReaderInfo(reader(ADDRESS, -60));
        // The second reader repeats the address in lowercase, so the screen must match addresses
        // regardless of case to take its -80.
        ReaderInfo second = new ReaderInfo(reader(ADDRESS.toLowerCase(), -80));

        activity.onReaderUpdated(first);
        activity.onReaderDataChanged(second);
        // A third reader with another address and a stronger -40 must change nothing; otherwise
        // the figures below would read -40.
        activity.onReaderUpdated(new ReaderInfo(reader("11:22:33:44:55:66", -40)));

        assertEquals("-80 dBm", text(activity, R.id.current_filtered_rssi_text));
        // -80 lies below both the -65 tap level and the -75 twist and go level.
        assertEquals("Out of range", text(activity, R.id.current_range_text));
        assertEquals("Approaching", text(activity, R.id.movement_text));
        assertEquals(ADDRESS.toLowerCase(), text(activity, R.id.reader_address_text));
        assertEquals("proximity, motion", text(activity, R.id.enabled_opening_types_text));
        assertEquals("false", text(activity, R.id.nfc_tap_priority_flag_text));

        // The chart holds one entry before any reader, at index 0, then one per matching reader:
        // -60 at index 1, carrying its ReaderInfo as data, and -80 at index 2.
        LineDataSet set = (LineDataSet) activity.rssiChart.getData().getDataSetByIndex(0);
        assertEquals(3, set.getEntryCount());
        assertEquals(-60f, set.entries.get(1).y, 0f);
        assertSame(first, set.entries.get(1).mData);
        assertEquals(2f, set.entries.get(2).x, 0f);
        assertEquals(-80f, set.entries.get(2).y, 0f);

        // Lines come from the first reader seen; a level of 0 (seamless here) adds none.
        List<LimitLine> lines = activity.rssiChart.getAxisLeft().mLimitLines;
        assertEquals(2, lines.size());
        assertEquals("Tap -65 dBm", lines.get(0).label);
        assertEquals("Twist and Go -75 dBm", lines.get(1).label);
        assertEquals(-75f, lines.get(1).limit, 0f);
    }

    @Test
    public void anOpeningHighlightsItsPointWithTheMarker() {
        ReaderDetailsActivity activity = open();
        ReaderInfo reader = new ReaderInfo(reader(ADDRESS, -55));

        // An opening for the shown reader adds its -55 reading as the point at x 1, after the
        // starting entry, and highlights that point.
        activity.onOpeningStarted(reader, com.selbevia.origo.api.ble.OrigoOpeningType.PROXIMITY);

        assertEquals(1f, activity.rssiChart.getHighlighted().x, 0f);
        assertEquals(-55f, activity.rssiChart.getHighlighted().y, 0f);
        assertEquals(2, activity.rssiChart.getData().getEntryCount());
    }

    @Test
    public void anotherReadersOpeningLeavesTheChartAndTheLedAlone() {
        ReaderDetailsActivity activity = open();

        activity.onOpeningStarted(new ReaderInfo(reader("11:22:33:44:55:66", -40)),
                com.selbevia.origo.api.ble.OrigoOpeningType.PROXIMITY);

        // A count of one is just the chart's starting entry, so no point was added; no limit lines
        // and no LED animator show that the other reader's opening was ignored.
        assertEquals(1, activity.rssiChart.getData().getEntryCount());
        assertTrue(activity.rssiChart.getAxisLeft().mLimitLines.isEmpty());
        assertNull(activity.statusLedAnimator);
    }

    @Test
    public void bookmarkingBeforeTheReaderIsSeenStoresIt() {
        ReaderDetailsActivity activity = open();

        ((Switch) activity.findViewById(R.id.favourite_switch)).setChecked(true);

        // Checking the switch before any reader event still bookmarks, taking the real name from
        // the entry the screen was opened with.
        assertEquals("Door", ReaderBookmarkManager.getReader(RuntimeEnvironment.getApplication(), ADDRESS).getRealName());
    }

    @Test
    public void bookmarkingStoresTheReaderUnderItsNameAndRenamingKeepsTheNewName() {
        ReaderDetailsActivity activity = open();
        Context context = RuntimeEnvironment.getApplication();
        activity.onReaderUpdated(new ReaderInfo(reader(ADDRESS, -60)));
        Switch favourite = activity.findViewById(R.id.favourite_switch);

        // Turning the switch on stores the bookmark at once and relabels the switch.
        favourite.setChecked(true);

        ReaderBookmarkManager.ReaderInfo stored = ReaderBookmarkManager.getReader(context, ADDRESS);
        assertEquals("Door", stored.getRealName());
        assertEquals("Reader bookmarked", favourite.getText().toString());
        assertEquals("Door", text(activity, R.id.name_line));

        EditText edit = activity.findViewById(R.id.edit_name_line);
        edit.setText("Front door");
        // IME_ACTION_DONE commits the rename; the count of one shows that the rename replaced the
        // entry for ADDRESS rather than adding a second one.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(1, ReaderBookmarkManager.getAllBookmarkedReaders(context).size());
        assertEquals("Front door", ReaderBookmarkManager.getReader(context, ADDRESS).getName());
        assertEquals("Front door", text(activity, R.id.name_line));

        // Turning the switch off deletes the bookmark, and the name line falls back to the
        // reader's own name.
        favourite.setChecked(false);

        assertNull(ReaderBookmarkManager.getReader(context, ADDRESS));
        assertEquals("Reader bookmark", favourite.getText().toString());
        assertEquals("Door", text(activity, R.id.name_line));
    }

    @Test
    public void theOpenButtonSendsTheOpenRequestForTheReaderShownOnly() {
        ReaderDetailsActivity activity = open();
        // Before any reader event for ADDRESS arrives, the open button sends nothing.
        activity.findViewById(R.id.unlock).performClick();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        activity.onReaderUpdated(new ReaderInfo(reader(ADDRESS, -60)));
        activity.findViewById(R.id.unlock).performClick();

        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Exactly one request is sent, and it names ADDRESS as the specific reader.
        assertEquals(1, sent.size());
        assertEquals(ADDRESS, sent.get(0).getStringExtra(ContactlessService.EXTRA_SPECIFIC_READER));
    }
}

/*
 * Tests MelEventTracker against the static tag in TagHolder. With an empty tag the constructor
 * throws MelEventTrackException. With a tag set, reportEvent gets as far as the mobile event log's
 * database loader.
 */
package internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.selbevia.origo.analytics.data.sds.roomdb.MelSdsDatabase;
import com.selbevia.origo.analytics.error.MelEventTrackException;
import com.selbevia.origo.statistics.StatisticsMelEvent;
import com.selbevia.origo.statistics.events.MelEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MelEventTrackerTest {

    @After
    public void clearTag() {
        // TagHolder is static, so a tag set by one test would otherwise still be there when the
        // next test runs.
        TagHolder.setTag(null);
    }

    @Test
    public void withoutATagNoEventIsTracked() {
        // An empty tag is enough to make the constructor refuse; no event is reported in this
        // case.
        TagHolder.setTag("");
        assertThrows(MelEventTrackException.class, () -> new MelEventTracker(RuntimeEnvironment.getApplication()));
    }

    /** The event goes to the mobile event log's store, which stops on its hidden database name. */
    @Test
    public void anEventGoesToTheStore() throws Exception {
        TagHolder.setTag("tag");
        MelEventTracker tracker = new MelEventTracker(RuntimeEnvironment.getApplication());
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> tracker.reportEvent(new MelEvent(StatisticsMelEvent.EventType.UNLOCK)));
        // The top stack frame must belong to DatabaseLoader. This shows the event passed every
        // earlier step and failed only inside the store's loader.
        assertEquals(MelSdsDatabase.DatabaseLoader.class.getName(), stop.getStackTrace()[0].getClassName());
    }
}

/*
 * Checks the reader feedback controller against the app's real preferences and the static
 * ContactlessService.lastFeedback timestamp, which it both reads and writes. Each test reads
 * toasts through latestToast, which drains the main looper first, and builds the expected text
 * with message. A second call inside the same half second changes neither the toast nor the
 * timestamp, while an out-of-range status clears the timestamp so the next call gets through.
 */
package com.assaabloy.lorvotor.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The reader feedback rules: the shared 500 ms throttle, the status-to-message table and the vibrate setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class ReaderFeedbackControllerTest {

    private LorvoTorApplication app;
    private ReaderFeedbackController controller;

    @Before
    public void setUp() {
        app = (LorvoTorApplication) RuntimeEnvironment.getApplication();
        controller = new ReaderFeedbackController(app, app.getPreferences());
        // lastFeedback is static, so setting it to zero keeps a time left by an earlier test from
        // throttling this test's first feedback.
        ContactlessService.lastFeedback = 0L;
        // The toast's text is made on a background task; run it on the caller's thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private String latestToast() {
        // Runs what the inline background task posted to the main looper, so the toast exists
        // before its text is read; if no toast was ever shown the result is null.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private String message(int resource) {
        // Expected toast text is the app title, a newline, then the given message.
        return app.getString(R.string.app_title) + "\n" + app.getString(resource);
    }

    @Test
    public void feedbackWithinHalfASecondOfTheLastIsSuppressed() {
        controller.sendFeedbackIfApplicable(OrigoOpeningStatus.REJECTED);
        assertEquals(message(R.string.ble_reader_failure), latestToast());
        // The first feedback stamps a nonzero time, and the next two calls are measured against
        // it.
        long first = ContactlessService.lastFeedback;
        assertTrue(first > 0);

        // Both calls come well inside 500 ms of the first, so neither may show a toast or move the
        // timestamp.
        controller.sendFeedbackIfApplicable(OrigoOpeningStatus.BUSY);
        controller.scanningForReaderIfApplicable();

        assertEquals(message(R.string.ble_reader_failure), latestToast());
        assertEquals(first, ContactlessService.lastFeedback);
    }

    @Test
    public void statusesMapToTheirMessagesAndUnlistedOnesGiveNone() {
        controller.sendFeedbackForStatus(OrigoOpeningStatus.SUCCESS);
        // SUCCESS has no message in the table, so no toast is shown and ShadowToast gives null.
        assertNull(latestToast());

        controller.sendFeedbackForStatus(OrigoOpeningStatus.TIMED_OUT);
        assertEquals(message(R.string.ble_comm_error), latestToast());

        controller.sendFeedbackForStatus(OrigoOpeningStatus.TAP_NOT_SUPPORTED);
        assertEquals(message(R.string.ble_reader_does_not_support_tap), latestToast());
    }

    @Test
    public void outOfRangeVibratesAsSetAndOpensTheThrottle() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        app.getPreferences().prefs.edit()
                .putBoolean(app.getString(R.string.vibrate_when_connecting_bluetooth_key), false).commit();
        // Closes the throttle by marking feedback as just sent.
        ContactlessService.lastFeedback = System.currentTimeMillis();

        // sendFeedbackForStatus still shows the toast here although the throttle is closed.
        controller.sendFeedbackForStatus(OrigoOpeningStatus.OUT_OF_RANGE);

        assertEquals(message(R.string.ble_out_of_range), latestToast());
        assertFalse(shadowOf(vibrator).isVibrating());
        // OUT_OF_RANGE resets the timestamp to zero, so the following sendFeedbackIfApplicable is
        // not throttled and only the vibrate setting decides.
        assertEquals(0L, ContactlessService.lastFeedback);

        app.getPreferences().prefs.edit()
                .putBoolean(app.getString(R.string.vibrate_when_connecting_bluetooth_key), true).commit();
        controller.sendFeedbackIfApplicable(OrigoOpeningStatus.OUT_OF_RANGE);
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}

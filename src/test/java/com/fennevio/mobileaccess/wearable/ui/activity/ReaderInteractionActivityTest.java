/*
 * Runs ReaderInteractionActivity under Robolectric with PairedPhone shadowing the wearable API.
 * Requests the screen sends to the phone land in PairedPhone's inbox, and the phone's answers are
 * fed in as synchronous local broadcasts on FILTER_WEAR_TRIGGER_EVENT, the same intents the
 * listener service relays. Time is controlled by advancing the main looper with idle, and that is
 * how the tests reach the busy state, the answer display, the return to the idle state and the
 * response timeout. Where a result may come from work outside the main looper, waitForMessages and
 * the no-phone test mix looper idling with short real sleeps. PairedPhone's state is reset before
 * every test.
 */
package com.fennevio.mobileaccess.wearable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.wearable.view.ActionPage;
import android.support.wearable.view.ProgressSpinner;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus;
import com.fennevio.mobileaccess.wearable.R;
import com.fennevio.mobileaccess.wearable.WearApplication;
import com.fennevio.mobileaccess.wearable.extensions.ApplicationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import wear.PairedPhone;


/**
 * instrumentedPackages has Robolectric instrument the Wearable class so that the PairedPhone
 * shadow can take its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class, shadows = PairedPhone.class, instrumentedPackages = "com.google.android.gms.wearable.Wearable")
public class ReaderInteractionActivityTest {

    @Before
    public void pairPhone() {
        // Clears what an earlier test left in PairedPhone, such as queued messages or a
        // disconnected phone.
        PairedPhone.reset();
    }

    /** Opening the screen starts an unlock attempt at once: busy label, spinner, button disabled until the phone answers. */
    @Test
    public void startingTheScreenAsksThePhoneToOpenAndWaits() {
        // setup runs the activity through create, start, resume and visible. The 1000 ms idle then
        // lets the first unlock attempt get under way before the checks.
        ActivityController<ReaderInteractionActivity> controller = Robolectric.buildActivity(ReaderInteractionActivity.class).setup();
        ReaderInteractionActivity activity = controller.get();
        idle(1000);

        ActionPage page = activity.findViewById(R.id.action);
        ProgressSpinner spinner = activity.findViewById(R.id.progress_spinner);
        assertEquals(activity.getString(R.string.unlocking_progress), page.getLabel().getText().toString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertFalse(page.getButton().isClickable());
        assertTrue(WearApplication.get(activity).isReaderInteractionActivityShowing());
        // a rectangular watch gets the 160 dp spinner
        int px160 = Math.round(160 * activity.getResources().getDisplayMetrics().density);
        assertEquals(px160, spinner.getLayoutParams().width);

        // Pausing alone must clear the showing flag, so the listener service can notify again as
        // soon as the screen leaves the foreground.
        controller.pause();
        assertFalse(WearApplication.get(activity).isReaderInteractionActivityShowing());
    }

    /** A round watch keeps the full-size spinner; only a rectangular one gets the 160 dp spinner. */
    @Test
    @Config(qualifiers = "round")
    public void roundWatchKeepsTheFullSpinner() {
        ReaderInteractionActivity activity = Robolectric.buildActivity(ReaderInteractionActivity.class).setup().get();
        // On a round watch the spinner keeps the MATCH_PARENT width from the layout.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.progress_spinner).getLayoutParams().width);
    }

    /** The open request goes to the paired phone on start and again on each press of the button; leaving the screen stops listening to the phone. */
    @Test
    public void openRequestIsSentToThePhoneOnStartAndOnEachPress() {
        ActivityController<ReaderInteractionActivity> controller = Robolectric.buildActivity(ReaderInteractionActivity.class).setup();
        ReaderInteractionActivity activity = controller.get();
        // The first request must arrive with an empty payload, and exactly one capability listener
        // is registered while the screen is up.
        waitForMessages(1);
        assertEquals("/china-reader-open-request", PairedPhone.inbox().get(0).path);
        assertEquals(0, PairedPhone.inbox().get(0).data.length);
        assertEquals(1, PairedPhone.capabilityListenerCount());

        send(activity, failed(WearTriggerOpenStatus.OUT_OF_RANGE.ordinal()));
        // An out-of-range failure followed by 4000 ms covers the answer display and the return to
        // the idle state. After that the button is clickable, and a click sends the second
        // request.
        idle(4000);
        ((ActionPage) activity.findViewById(R.id.action)).getButton().performClick();
        waitForMessages(2);
        assertEquals("/china-reader-open-request", PairedPhone.inbox().get(1).path);

        // Tearing the activity down through destroy must unregister the capability listener,
        // leaving none.
        controller.pause().stop().destroy();
        assertEquals(0, PairedPhone.capabilityListenerCount());
    }

    /** With no phone connected the attempt fails at once as a device communication failure, without waiting for the timeout. */
    @Test
    public void noConnectedPhoneFailsAtOnce() {
        PairedPhone.setConnected(false);
        ReaderInteractionActivity activity = Robolectric.buildActivity(ReaderInteractionActivity.class).setup().get();
        ActionPage page = activity.findViewById(R.id.action);
        // Polls up to 50 times, each round advancing the looper 100 ms and sleeping 20 ms of real
        // time, and stops as soon as the failure text appears; the assertion after the loop fails
        // if it never did.
        for (int i = 0; i < 50 && !activity.getString(R.string.device_comm_failed).contentEquals(page.getLabel().getText()); i++) {
            idle(100);
            sleep();
        }
        assertEquals(activity.getString(R.string.device_comm_failed), page.getLabel().getText().toString());
        // No request may reach the phone when none is connected.
        assertTrue(PairedPhone.inbox().isEmpty());
    }

    /** The phone's success answer shows the success text, then the screen returns to its idle unlock state with the button enabled. */
    @Test
    public void successAnswerIsShownThenTheButtonIsUsableAgain() {
        ReaderInteractionActivity activity = Robolectric.buildActivity(ReaderInteractionActivity.class).setup().get();
        idle(1000);
        ActionPage page = activity.findViewById(R.id.action);

        // The success answer is delivered before send returns, and the following 1000 ms idle lets
        // the screen show it.
        send(activity, new Intent(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT)
                .putExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, ApplicationListenerService.READER_CONNECTION_SUCCEEDED_EVENT_TYPE));
        idle(1000);
        assertEquals(activity.getString(R.string.ble_comm_successful), page.getLabel().getText().toString());
        // The button stays disabled while the answer is on screen.
        assertFalse(page.getButton().isClickable());

        // 3000 ms more ends the display: the idle label, a clickable button and a spinner hidden
        // as INVISIBLE, not GONE.
        idle(3000);
        assertEquals(activity.getString(R.string.unlock_label), page.getLabel().getText().toString());
        assertTrue(page.getButton().isClickable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_spinner).getVisibility());
    }

    /** Leaving the screen while an answer is shown and coming back starts a new attempt that the old answer's animation leaves alone. */
    @Test
    public void anAnswerShownBeforeLeavingDoesNotEndTheNextAttempt() {
        ActivityController<ReaderInteractionActivity> controller = Robolectric.buildActivity(ReaderInteractionActivity.class).setup();
        ReaderInteractionActivity activity = controller.get();
        idle(1000);
        ActionPage page = activity.findViewById(R.id.action);

        send(activity, new Intent(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT)
                .putExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, ApplicationListenerService.READER_CONNECTION_SUCCEEDED_EVENT_TYPE));
        idle(1000);
        // Pausing and resuming while the success answer is shown starts a new attempt. The 4000 ms
        // idle runs past the point at which the old answer's display would have ended, yet the
        // label stays busy and the button disabled, so that pending reset must leave the new
        // attempt alone. 4000 ms is also well short of the 18 s response window.
        controller.pause().resume();
        idle(4000);

        assertEquals(activity.getString(R.string.unlocking_progress), page.getLabel().getText().toString());
        assertFalse(page.getButton().isClickable());
    }

    /** Failure answers name their cause; a status the watch does not know ends the attempt at once with the button enabled. */
    @Test
    public void failureAnswersShowTheirCause() {
        ReaderInteractionActivity activity = Robolectric.buildActivity(ReaderInteractionActivity.class).setup().get();
        idle(1000);
        ActionPage page = activity.findViewById(R.id.action);

        // OUT_OF_RANGE, ID_REJECTED and NO_KEY_FOUND each map to their own string. Each cycle
        // waits 3000 ms for the idle state and then clicks to start the next attempt.
        send(activity, failed(WearTriggerOpenStatus.OUT_OF_RANGE.ordinal()));
        idle(1000);
        assertEquals(activity.getString(R.string.ble_out_of_range), page.getLabel().getText().toString());
        idle(3000);

        page.getButton().performClick();
        idle(1000);
        send(activity, failed(WearTriggerOpenStatus.ID_REJECTED.ordinal()));
        idle(1000);
        assertEquals(activity.getString(R.string.ble_reader_failure), page.getLabel().getText().toString());
        idle(3000);

        page.getButton().performClick();
        idle(1000);
        send(activity, failed(WearTriggerOpenStatus.NO_KEY_FOUND.ordinal()));
        idle(1000);
        assertEquals(activity.getString(R.string.device_has_no_keys), page.getLabel().getText().toString());
        idle(3000);

        page.getButton().performClick();
        idle(1000);
        assertFalse(page.getButton().isClickable());
        // 99 matches no known status. Because the send is synchronous, the button must be
        // clickable right after the call, with no looper time, so the attempt ends without any
        // answer display.
        send(activity, failed(99));
        assertTrue(page.getButton().isClickable());
    }

    /** With no answer from the phone for 18 s the attempt ends as timed out (the generic communication error). */
    @Test
    public void noAnswerEndsAsTimedOut() {
        ReaderInteractionActivity activity = Robolectric.buildActivity(ReaderInteractionActivity.class).setup().get();
        ActionPage page = activity.findViewById(R.id.action);
        // 17000 ms of looper time is still inside the response window; 2000 ms more, 19000 ms in
        // all, passes it and shows the generic error.
        idle(17000);
        assertEquals(activity.getString(R.string.unlocking_progress), page.getLabel().getText().toString());

        idle(2000);
        assertEquals(activity.getString(R.string.ble_comm_error), page.getLabel().getText().toString());
        // After the timeout the usual 3000 ms answer display runs before the button can be used.
        idle(3000);
        assertTrue(page.getButton().isClickable());
    }

    /**
     * Builds a failure answer with the same extras the listener service relays, carrying the
     * status as an int.
     */
    private static Intent failed(int status) {
        return new Intent(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT)
                .putExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, ApplicationListenerService.READER_CONNECTION_FAILED_EVENT_TYPE)
                .putExtra(ApplicationListenerService.EXTRA_OPENING_STATUS, status);
    }

    private static void send(ReaderInteractionActivity activity, Intent intent) {
        // sendBroadcastSync runs matching receivers on the calling thread before it returns, so
        // assertions can follow without idling the looper for delivery.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(intent);
    }

    private static void waitForMessages(int count) {
        // Up to 50 rounds of 10 ms of looper time plus a 20 ms real sleep, about a second of wall
        // time in all. Afterwards the inbox must hold exactly count messages, so extra messages
        // also fail.
        for (int i = 0; i < 50 && PairedPhone.inbox().size() < count; i++) {
            idle(10);
            sleep();
        }
        assertEquals(count, PairedPhone.inbox().size());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt status that throwing InterruptedException cleared, so the
            // test thread's interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }

    private static void idle(long millis) {
        // Advances the main looper clock by millis and runs every task that falls due in that
        // span.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}

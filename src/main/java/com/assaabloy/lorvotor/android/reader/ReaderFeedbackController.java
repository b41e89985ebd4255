/*
 * Turns reader events into user feedback through sound, vibration and toasts. The three
 * IfApplicable methods pass a 500 ms throttle whose timestamp lives in the static
 * ContactlessService.lastFeedback, so that timestamp is shared with any other code that reads or
 * writes the field. Calling sendFeedbackForStatus directly skips the throttle. Vibration and sound
 * each depend on a LorvoTorPreferences setting, while every toast goes through the shared
 * ToastController.
 */
package com.assaabloy.lorvotor.android.reader;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;

public class ReaderFeedbackController {

    public static final int NO_DELAY = 0;

    /**
     * Vibrator pattern with no delay before starting, then 100 ms of vibration.
     */
    private static final long[] ENGAGE_PATTERN = {
            NO_DELAY, 100
    };

    /**
     * Waits 50 ms, vibrates 100 ms, pauses 50 ms and vibrates 100 ms again: two pulses over about
     * 300 ms.
     */
    private static final long[] FAILURE_PATTER = {
            50, 100, 50, 100
    };

    private static final int DO_NOT_REPEAT = -1;
    private static final int ENGAGE_VIBRATION = 100;

    private final Context context;
    public final LorvoTorPreferences preferences;

    public ReaderFeedbackController(Context context, LorvoTorPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void readerEngagedIfApplicable() {
        if (checkLastFeedbackAndUpdate())
            readerEngaged();
    }

    public void scanningForReaderIfApplicable() {
        if (checkLastFeedbackAndUpdate())
            scanningForReader();
    }

    public void sendFeedbackIfApplicable(final OrigoOpeningStatus status) {
        if (checkLastFeedbackAndUpdate())
            sendFeedbackForStatus(status);
    }

    public void sendFeedbackForStatus(final OrigoOpeningStatus status) {
        switch (status) {
            case OUT_OF_RANGE:
                readerOutOfRange();
                // Setting the timestamp to 0 lets the next IfApplicable call through the throttle,
                // however soon it comes.
                ContactlessService.lastFeedback = 0;
                break;
            case MOTION_NOT_SUPPORTED:
                readerDoesNotSupportMotion();
                break;
            case TAP_NOT_SUPPORTED:
                readerDoesNotSupportTap();
                break;
            case REJECTED:
            case READER_ANTI_PASSBACK:
                readerLogicalError();
                break;
            case READER_FAILURE:
            case BLUETOOTH_COMMUNICATION_FAILED:
            case BUSY:
            case TIMED_OUT:
                readerCommunicationError();
                break;
            // Statuses not listed give no feedback. When they come through
            // sendFeedbackIfApplicable, the throttle timestamp has already been moved, so other
            // feedback in the next 500 ms is still held back.
            default:
                // Do nothing
                break;
        }
    }

    private void readerEngaged() {
        playOpenSound();
        vibrate(ENGAGE_PATTERN);
        showToast(R.string.ble_reader_connected, Toast.LENGTH_SHORT);
    }

    private void scanningForReader() {
        showToast(R.string.ble_scan_for_readers, Toast.LENGTH_LONG);
    }

    private void readerOutOfRange() {
        vibrate(FAILURE_PATTER);
        showToast(R.string.ble_out_of_range, Toast.LENGTH_LONG);
    }

    private void readerDoesNotSupportMotion() {
        showToast(R.string.ble_reader_does_not_support_motion, Toast.LENGTH_LONG);
    }

    private void readerDoesNotSupportTap() {
        showToast(R.string.ble_reader_does_not_support_tap, Toast.LENGTH_LONG);
    }

    private void readerLogicalError() {
        showToast(R.string.ble_reader_failure, Toast.LENGTH_LONG);
    }

    private void readerCommunicationError() {
        showToast(R.string.ble_comm_error, Toast.LENGTH_LONG);
    }

    /* rules for vibrate(long[] pattern):
            pattern,  an array of longs of times for which to turn the vibrator on or off.
                Odd indexes turn vibration ON, even indexes turn vibration OFF
            repeat,   the index into pattern at which to repeat, or -1 if you don't want to repeat.
    */
    private void vibrate(long[] pattern) {

        if (preferences.vibrateWhenConnectingBluetooth()) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // getSystemService may return null, and then no vibration happens.
            if (v != null) {
                v.vibrate(pattern, DO_NOT_REPEAT);
            }
        }
    }

    /**
     * The opening dispatcher's call of a message: args[0] is the controller, args[1] the string
     * resource, args[2] the toast duration.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        ((ReaderFeedbackController) args[0]).showToast((Integer) args[1], (Integer) args[2]);
        return null;
    }

    private void showToast(int resource, int duration) {
        ToastController.getInstance(context).showToast(resource, duration);
    }

    private void playOpenSound() {
        if (preferences.playSoundWhenConnectingBluetooth()) {
            SoundController.playOpenSound(context);
        }
    }

    /**
     * Returns true and stores the current time only when at least 500 ms have passed since the
     * stored time; otherwise it returns false and leaves the stored time as it was. Example: with
     * 1000 stored, a call at 1300 gives 300 < 500 and returns false, and a call at 1600 gives 600,
     * returns true and stores 1600. A stored 0 lets the next call pass.
     */
    private boolean checkLastFeedbackAndUpdate() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - ContactlessService.lastFeedback < 500) {
            return false;
        }
        else {
            ContactlessService.lastFeedback = currentTime;
            return true;
        }
    }
}

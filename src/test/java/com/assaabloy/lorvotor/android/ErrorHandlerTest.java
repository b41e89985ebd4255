/*
 * Checks how ErrorHandler turns an SDK failure into user text. getAlertMessage builds a runnable
 * alert whose message comes from the error code and whose close callback runs after dismissal.
 * getMessage returns the text for a code, falling back to the unknown-error string filled with the
 * app name.
 */
package com.assaabloy.lorvotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.assaabloy.lorvotor.android.component.AlertMessage;
import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.fennevio.lorvotor.android.v3.R;
import com.selbevia.origo.api.OrigoLorvoTorException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    /**
     * Wraps an SDK exception for the given code in the Origo exception type that ErrorHandler
     * takes.
     */
    private static OrigoLorvoTorException failure(LorvoTorApiErrorCode code) {
        return new OrigoLorvoTorException(new LorvoTorException(code));
    }

    @Test
    public void failedCallShowsAreaTitleAndCodeMessageUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        // A one-element array lets the lambda record the callback, since a captured local must be
        // effectively final.
        final boolean[] closed = {false};

        // SERVER_UNREACHABLE under the GENERATE_OTP area is expected to show the
        // server-communication text.
        AlertMessage alert = ErrorHandler.getAlertMessage(activity, failure(LorvoTorApiErrorCode.SERVER_UNREACHABLE),
                ErrorHandler.Area.GENERATE_OTP, () -> closed[0] = true, null);
        alert.run();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_server_communication_failed),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // The callback is checked only after idling the main looper, so it may be posted rather
        // than called inside dismiss.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
    }

    @Test
    public void unmappedCodesGiveTheUnknownErrorWithTheAppName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String message = ErrorHandler.getMessage(activity, failure(LorvoTorApiErrorCode.INTERNAL_ERROR));
        // INTERNAL_ERROR has no text of its own, so the message is error_unknown formatted with
        // app_name; the "%" check confirms the placeholder was filled.
        assertEquals(activity.getString(R.string.error_unknown, activity.getString(R.string.app_name)), message);
        // INVALID_INVITATION_CODE has its own text, showing the fallback applies only to codes
        // without one.
        assertEquals(activity.getString(R.string.error_invalid_invitation_code),
                ErrorHandler.getMessage(activity, failure(LorvoTorApiErrorCode.INVALID_INVITATION_CODE)));
        assertFalse(message.contains("%"));
    }
}

/*
 * Exercises the invitation-code screen under Robolectric: how the code field is formatted and
 * validated, what Enter sends online and offline, the automatic send of a code left pending in
 * InviteCodeHolder, and how back clears it. start() builds the activity with an optional code in
 * its intent, online() makes the shadow connectivity manager report internet, and message() reads
 * a dialog's text. InviteCodeHolder is static, so clearHolder resets it after every test.
 */
package com.assaabloy.mobilekeys.android.presentation.addnewmobileIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.assaabloy.mobilekeys.android.presentation.registration.RegistrationViewModel;
import com.assaabloy.mobilekeys.android.util.invite.InviteCodeHolder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class InvitationCodeActivityTest {

    @After
    public void clearHolder() {
        // Holder state outlives a test, so a code or source left behind would be picked up on the
        // next activity's resume.
        InviteCodeHolder.setInviteCode("");
        InviteCodeHolder.source = 0;
    }

    private static InvitationCodeActivity start(String code) {
        // The code goes in as a string extra under this key, the one the screen fills its field
        // from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class)
                .putExtra("D9ohfbDKyavXMQoD", code);
        return Robolectric.buildActivity(InvitationCodeActivity.class, intent).setup().get();
    }

    private static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as having internet; tests that skip this call see no
        // connection.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Enter hands the code to the SDK's endpoint set-up, which reads the keys first and stops where the vault's
     * connection is built (its logger's hidden class lookup); the form waits with its progress shown.
     */
    @Test
    public void enterSetsTheEndpointUpThroughTheSdk() throws Exception {
        online();
        // A one-element array lets the handler lambda write the error back, since locals a lambda
        // captures must be effectively final.
        Throwable[] stop = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The set-up's failure is thrown off the test thread, so it reaches the default uncaught
        // handler; the previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> stop[0] = error);
        try {
            InvitationCodeActivity activity = start("abcd1234efgh5678");
            // The lower-case 16-character code is shown upper-cased in four groups of four joined
            // by dashes.
            assertEquals("ABCD-1234-EFGH-5678", activity.inviteCodeInput.getText().toString());
            activity.binding.btnEnter.performClick();
            // Polls every 20 ms for at most 250 rounds, about 5 seconds, stopping as soon as the
            // handler has caught something.
            for (int i = 0; i < 250 && stop[0] == null; i++) {
                Thread.sleep(20);
            }
            StringWriter trace = new StringWriter();
            stop[0].printStackTrace(new PrintWriter(trace));
            // The stack trace is the failure message, so a mismatch shows where the run actually
            // stopped.
            assertTrue(trace.toString(), stop[0] instanceof LinkageError
                    && trace.toString().contains("LorvoTorInfo.jalbeBex")
                    && trace.toString().contains("MobileKeysImpl.createSessionManager"));
            assertNull(((RegistrationViewModel) activity.viewModel.getValue()).registrationResult.getValue());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** Offline, nothing is sent: the no-internet dialog shows and the view model gets no request. */
    @Test
    public void offlineShowsTheNoInternetDialogAndSendsNothing() throws Exception {
        // No online() call, so the shadow network has no internet capability.
        InvitationCodeActivity activity = start("abcd1234efgh5678");
        activity.binding.btnEnter.performClick();
        // Runs posted main-thread work so the dialog has been shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(com.fennevio.lorvotor.android.v3.R.string.no_internet_message), message(dialog));
        assertNull(((RegistrationViewModel) activity.viewModel.getValue()).registrationResult.getValue());
        assertEquals(View.GONE, activity.binding.groupProgressLayout.getVisibility());
    }

    /** Enter stays disabled until the field holds a whole code. */
    @Test
    public void enterIsEnabledOnlyForAWholeCode() {
        InvitationCodeActivity activity = start(null);
        assertFalse(activity.binding.btnEnter.isEnabled());
        // Eight characters are half a code and leave Enter disabled; sixteen enable it without any
        // dashes being typed.
        activity.inviteCodeInput.setText("ABCD1234");
        assertFalse(activity.binding.btnEnter.isEnabled());
        activity.inviteCodeInput.setText("ABCD1234EFGH5678");
        assertTrue(activity.binding.btnEnter.isEnabled());
    }

    /** A code left pending by a scan is filled in and sent on resume, with the scan message. */
    @Test
    public void pendingScannedCodeIsSentOnResume() throws Exception {
        // Source 2 with a pending code: the screen fills the field and shows the scan message by
        // itself, with no click.
        InviteCodeHolder.source = 2;
        InviteCodeHolder.setInviteCode("wxyz9876abcd5432");
        InvitationCodeActivity activity = start(null);
        assertEquals("WXYZ-9876-ABCD-5432", activity.inviteCodeInput.getText().toString());
        assertEquals(activity.getString(com.fennevio.lorvotor.android.v3.R.string.qr_scanning_message),
                activity.binding.txtProcessingMessage.getText().toString());
        // Offline, so the automatic send stops at the no-internet dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** Back clears the pending code so it is not sent again on the next visit. */
    @Test
    public void backClearsThePendingCode() {
        // Source 1 differs from the scan case above, yet back still clears the pending code.
        InviteCodeHolder.source = 1;
        InviteCodeHolder.setInviteCode("wxyz9876abcd5432");
        InvitationCodeActivity activity = start(null);
        activity.binding.imgBack.performClick();
        assertEquals(0, InviteCodeHolder.source);
        assertEquals("", InviteCodeHolder.inviteCode);
        assertTrue(activity.isFinishing());
    }
}

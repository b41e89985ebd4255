/*
 * Robolectric tests drive the add-mobile-ID screen through its two choices and the results it
 * receives, checking which screen it starts next and what it leaves in the static
 * InviteCodeHolder. Each test builds a new activity with setup(), which takes it to the resumed
 * state. It then clicks a binding view or calls onActivityResult or onRequestPermissionsResult
 * directly, and reads the next started intent from the activity's shadow. Because the holder is
 * static and shared by all tests, clearHolder resets it after each one.
 */
package com.assaabloy.lorvotor.android.presentation.addnewmobileIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.assaabloy.lorvotor.android.presentation.registration.CustomQRScannerActivity;
import com.assaabloy.mobilekeys.android.presentation.addnewmobileIds.InvitationCodeActivity;
import com.assaabloy.mobilekeys.android.util.invite.InviteCodeHolder;
import com.fennevio.lorvotor.android.v3.R;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddNewMobileIdActivityTest {

    /**
     * Runs after every test so that a code or source set by one test, such as source 2 after a
     * scan, does not carry over into the next test through the static holder.
     */
    @After
    public void clearHolder() {
        InviteCodeHolder.setInviteCode("");
        InviteCodeHolder.source = 0;
    }

    /** The invitation choice opens the invitation code screen with no code pending. */
    @Test
    public void inviteChoiceOpensTheInvitationCodeScreen() {
        // A pending source of 2 is set before the screen starts, so the check at the end shows
        // that the invitation click resets it to 0.
        InviteCodeHolder.source = 2;
        AddNewMobileIdActivity activity = Robolectric.buildActivity(AddNewMobileIdActivity.class).setup().get();
        activity.addNewMobileIdBinding.inviteRelativeLayout.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, InviteCodeHolder.source);
    }

    /** A scanned code is kept as pending (source 2) and passed on to the invitation code screen. */
    @Test
    public void scannedCodeGoesToTheInvitationCodeScreen() {
        AddNewMobileIdActivity activity = Robolectric.buildActivity(AddNewMobileIdActivity.class).setup().get();
        Intent result = new Intent().putExtra("SCAN_RESULT", "ABCD1234EFGH5678");
        // The scan result is delivered directly, as the scanner would deliver it on success:
        // zxing's request code, RESULT_OK, and the code in the SCAN_RESULT extra.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        // The scanned code must reach the started intent's extra and also the static holder, where
        // it is kept with source 2.
        assertEquals("ABCD1234EFGH5678", next.getStringExtra("D9ohfbDKyavXMQoD"));
        assertEquals(2, InviteCodeHolder.source);
        assertEquals("ABCD1234EFGH5678", InviteCodeHolder.inviteCode);
    }

    /** Without the camera permission, the scan choice asks for it; a refusal shows the settings dialog. */
    @Test
    public void scanAsksForTheCameraAndExplainsARefusal() {
        AddNewMobileIdActivity activity = Robolectric.buildActivity(AddNewMobileIdActivity.class).setup().get();
        activity.addNewMobileIdBinding.scanRelativeLayout.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 101 is the request code the screen uses for the camera, and the refusal below must carry
        // the same code to reach its handler.
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, so this result reports a refusal, and the screen
        // answers it with a dialog whose message is checked next.
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.camera_permission_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** With the camera granted, the scan choice opens the QR scanner. */
    @Test
    public void grantedCameraOpensTheScanner() {
        AddNewMobileIdActivity activity = Robolectric.buildActivity(AddNewMobileIdActivity.class).setup().get();
        // The permission is granted on the application shadow before the click, so the screen's
        // check passes, no request is made, and the scanner starts at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.addNewMobileIdBinding.scanRelativeLayout.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomQRScannerActivity.class.getName(), next.getComponent().getClassName());
        // Only the presence of the orientation extra is checked, not its value.
        assertTrue(next.hasExtra("SCAN_ORIENTATION_LOCKED"));
    }
}

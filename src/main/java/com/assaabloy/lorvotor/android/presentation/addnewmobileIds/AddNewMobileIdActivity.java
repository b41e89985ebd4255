/*
 * Screen for adding a mobile ID either by entering an invitation code or by scanning one. onInit
 * inflates and binds the layout, and onCreate then attaches this activity as a click listener.
 * Tapping the invite row opens InvitationCodeActivity with source 0. Tapping the scan row checks
 * the camera permission, requests it under code 101 if needed, and launches a ZXing scan; the
 * result returns through onActivityResult and opens InvitationCodeActivity with the scanned code
 * and source 2. A refused camera permission leads to a dialog offering settings or cancel.
 */
package com.assaabloy.lorvotor.android.presentation.addnewmobileIds;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.assaabloy.lorvotor.android.presentation.registration.CustomQRScannerActivity;
import com.assaabloy.mobilekeys.android.presentation.addnewmobileIds.InvitationCodeActivity;
import com.assaabloy.mobilekeys.android.presentation.common.ErrorActionListener;
import com.assaabloy.mobilekeys.android.util.invite.InviteCodeHolder;
import com.fennevio.lorvotor.android.v3.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lorvotor.app.core.ui.dialog.DialogHelper;

import d.b.a.a.b.AddNewMobileIdBinding;
import o.BaseActivity;

/** The type Add new mobile id activity. */
public final class AddNewMobileIdActivity extends BaseActivity
    implements View.OnClickListener {
  public AddNewMobileIdBinding addNewMobileIdBinding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These reads need addNewMobileIdBinding to have been set by onInit before this point. If it
    // is still null, the first line throws NullPointerException.
    addNewMobileIdBinding.imgSettingsNavigate.setOnClickListener(this);
    addNewMobileIdBinding.imgSettingsNavigates.setOnClickListener(this);
    addNewMobileIdBinding.imgBack.setOnClickListener(this);
  }

  @Override
  public void onInit() {
    View view = getLayoutInflater().inflate(R.layout.activity_invitation_code, null, false);
    // i tracks the ID being looked up, so the thrown message names the first missing view.
    int i = R.id.imgBack;
    ImageView imgBack = view.findViewById(R.id.imgBack);
    if (imgBack != null) {
      i = R.id.imgSettingsNavigate;
      ImageView imgSettingsNavigate = view.findViewById(R.id.imgSettingsNavigate);
      if (imgSettingsNavigate != null) {
        i = R.id.imgSettingsNavigates;
        ImageView imgSettingsNavigates = view.findViewById(R.id.imgSettingsNavigates);
        if (imgSettingsNavigates != null) {
          i = R.id.inviteRelativeLayout;
          RelativeLayout inviteRelativeLayout = view.findViewById(R.id.inviteRelativeLayout);
          if (inviteRelativeLayout != null) {
            // The root is cast to RelativeLayout and passed twice to the binding, once as root and
            // once as a layout field.
            RelativeLayout root = (RelativeLayout) view;
            i = R.id.scanRelativeLayout;
            RelativeLayout scanRelativeLayout = view.findViewById(R.id.scanRelativeLayout);
            if (scanRelativeLayout != null) {
              i = R.id.txtMobileIDs;
              TextView txtMobileIDs = view.findViewById(R.id.txtMobileIDs);
              if (txtMobileIDs != null) {
                AddNewMobileIdBinding inflate =
                    new AddNewMobileIdBinding(
                        root,
                        imgBack,
                        imgSettingsNavigate,
                        imgSettingsNavigates,
                        inviteRelativeLayout,
                        root,
                        scanRelativeLayout,
                        txtMobileIDs);
                addNewMobileIdBinding = inflate;
                setContentView(root);
                return;
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /** Launch qr scanner. */
  public final void launchQrScanner() {
    // ZXing starts the custom capture activity for a result, and the scanned text comes back in
    // onActivityResult. Orientation is left unlocked so the scanner can rotate.
    final IntentIntegrator integrator = new IntentIntegrator(this);
    integrator.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
    integrator.setCaptureActivity(CustomQRScannerActivity.class);
    integrator.initiateScan();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // parseActivityResult returns null for request codes that are not the scanner's, and
    // getContents is null when the scan is cancelled. Both cases fall through to the super call
    // below.
    IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (scanningResult != null) {
      String code = scanningResult.getContents();
      // Example: a scan reading ABC123 sets source 2, stores ABC123 in InviteCodeHolder and opens
      // InvitationCodeActivity carrying ABC123.
      if (code != null) {
        // The scan path sets source 2, while the manual invitation path in onClick sets 0.
        InviteCodeHolder.source = 2;
        // The code is both stored in the holder and passed as an extra to InvitationCodeActivity.
        InviteCodeHolder.setInviteCode(code);
        Intent gotoWelcome = new Intent(this, InvitationCodeActivity.class);
        gotoWelcome.putExtra("D9ohfbDKyavXMQoD", code);
        startActivity(gotoWelcome);
        return;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 101 is the request code used in onClick for the camera permission; other codes are ignored
    // here.
    if (requestCode == 101) {
      // 0 is PackageManager.PERMISSION_GRANTED. An empty result array, which occurs when the
      // request is interrupted, is treated like a denial.
      if (grantResults.length != 0 && grantResults[0] == 0) {
        launchQrScanner();
      } else {
        String title = getString(R.string.camera_permission_title);
        String message = getString(R.string.camera_permission_message);
        String positiveButton = getString(R.string.settings);
        String negativeButton = getString(R.string.cancel_caps);
        // The decision dialog's buttons are labelled with the settings and cancel strings. What
        // each button does is decided by the ErrorActionListener, which receives a fixed tag and
        // this activity.
        DialogHelper.showDecisionDialog(
            this,
            title,
            message,
            positiveButton,
            negativeButton,
            new ErrorActionListener("qPIx3GNVsI9Esblo", this));
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only the back, invite and scan IDs are handled; clicks from any other view do nothing.
    switch (v.getId()) {
      case R.id.imgBack:
      finish();
      break;
      case R.id.inviteRelativeLayout:
      Intent gotoInvitationCode = new Intent(this, InvitationCodeActivity.class);
      // Source 0 marks the manual entry path; no code is put in the holder or the intent here.
      InviteCodeHolder.source = 0;
      startActivity(gotoInvitationCode);
      break;
      case R.id.scanRelativeLayout:
      // Only an explicit PERMISSION_DENIED triggers the request; when the permission is granted,
      // the scan starts at once. The request result comes back in onRequestPermissionsResult with
      // code 101, which launches the scanner if the permission was granted.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
        // Request Camera Permission
        ActivityCompat.requestPermissions(
            this,
            new String[] {Manifest.permission.CAMERA},
            101);
      } else {
        launchQrScanner();
      }
      break;
    }
  }
}

package com.assaabloy.mobilekeys.android.presentation.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorvotor.app.core.ui.dialog.PermissionDialogCallback;

/**
 * Buttons of a two-button dialog, told apart by the tag the screen gave: the no-network dialog's and
 * the unreachable-server error's positive button opens the network settings, the camera permission
 * dialog's opens this app's settings page. The negative button only closes the dialog.
 */
public final class ErrorActionListener implements PermissionDialogCallback {
    static final String NO_NETWORK = "zmAwTUPVO2VoJuD2";
    static final String CAMERA_PERMISSION = "qPIx3GNVsI9Esblo";
    static final String SERVER_UNREACHABLE = "aHexiWX1YxPtzipV";

    private final String tag;
    private final Activity activity;

    public ErrorActionListener(String tag, Activity activity) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public void onPositiveAction() {
        if (NO_NETWORK.equals(tag) || SERVER_UNREACHABLE.equals(tag)) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } else if (CAMERA_PERMISSION.equals(tag)) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }

    @Override
    public void onNegativeAction() {
    }
}

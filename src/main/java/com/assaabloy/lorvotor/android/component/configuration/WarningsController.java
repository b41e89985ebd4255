/*
 * Turns device and app configuration problems into a list of warnings for the UI to show.
 * `buildWarnings` creates one checker per warning ID and stores each under its warning's id in a
 * `SparseArray`; six of the eight checkers get this controller as their listener. A configuration
 * change, a dismissal or a reset recomputes the visible list from each checker's state and the
 * ignore flags kept in preferences, then passes the list to the listener set by
 * `registerReceivers`. A click on a warning opens the matching system or app settings screen, or
 * requests location permissions. `registerReceivers` and `unregisterListenersAndReceivers` bracket
 * the period in which checkers listen and the listener gets updates.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import com.assaabloy.lorvotor.android.ApplicationState;
import com.assaabloy.lorvotor.android.BaseActivity;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.keys.WarningViewHolder;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.assaabloy.lorvotor.android.settings.SeosPreferencesActivity;
import com.assaabloy.lorvotor.android.util.SparseArrayIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WarningsController implements ConfigurationChecker.OnConfigurationChangedListener,
        WarningViewHolder.WarningClickedListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(WarningsController.class);

    /**
     * These IDs are the keys in `checkers` and the cases in the ignore, hide and click switches. A
     * checker whose warning id is not one of them can still show, but it can never be ignored and
     * it has no click action.
     */
    public static final int WARNING_ID_BLUETOOTH = 0;
    public static final int WARNING_ID_NFC = 1;
    public static final int WARNING_ID_SECURITY = 2;
    public static final int WARNING_ID_ACCESS_WHEN_IN_FOREGROUND = 3;
    public static final int WARNING_ID_ACCESS_WHEN_SCREEN_UNLOCKED = 4;
    public static final int WARNING_ID_DEVICE_ELIGIBILITY = 5;
    public static final int WARNING_ID_LOCATION_6_0 = 6;
    public static final int WARNING_ID_LOCATION_6_0_PERMISSION = 7;

    /**
     * Keyed by warning id. A `put` with an id that is already present replaces the earlier
     * checker.
     */
    protected final SparseArray<ConfigurationChecker> checkers;
    /**
     * Null before `registerReceivers` and after `unregisterListenersAndReceivers`;
     * `notifyListener` skips the notification while it is null.
     */
    private VisibleWarningsChangedListener listener;

    private final BaseActivity activity;
    /**
     * A single list reused across recomputes. `getVisibleWarnings` hands out this same instance,
     * so a caller that keeps it sees it cleared and refilled on each later recompute.
     */
    private final List<Warning> visibleWarnings;
    private LorvoTorPreferences preferences;
    private final ApplicationState applicationState;
    private final ApiService apiService;

    public WarningsController(BaseActivity activity,
                              LorvoTorPreferences preferences,
                              ApplicationState applicationState,
                              ApiService apiService) {
        this.preferences = preferences;
        checkers = new SparseArray<>();
        visibleWarnings = new ArrayList<>();
        this.activity = activity;
        this.applicationState = applicationState;
        this.apiService = apiService;
    }

    /**
     * Must run before the other methods; until it does, `checkers` is empty and no warnings are
     * visible. The security and device eligibility checkers get no listener, so their state is
     * only read again when another event, a dismissal, a reset or `getVisibleWarnings` triggers a
     * recompute.
     */
    public void buildWarnings() {
        //checkers given this controller as listener notify it
        //of configuration changes
        ConfigurationChecker checker = new BluetoothConfigurationChecker(BluetoothAdapter.getDefaultAdapter(), activity);
        checker.setListener(this);
        checkers.put(checker.getWarning().id(), checker);

        checker = new NfcConfigurationChecker(NfcAdapter.getDefaultAdapter(activity), activity);
        checker.setListener(this);
        checkers.put(checker.getWarning().id(), checker);

        checker = new SecurityConfigurationChecker(activity);
        checkers.put(checker.getWarning().id(), checker);

        checker = new AllowMobileAccessWhenInForegroundConfigurationChecker(preferences);
        checker.setListener(this);
        checkers.put(checker.getWarning().id(), checker);

        checker = new AllowMobileAccessWhenScreenUnlockedConfigurationChecker(preferences);
        checker.setListener(this);
        checkers.put(checker.getWarning().id(), checker);

        checker = new DeviceEligibilityConfigurationChecker(applicationState);
        checkers.put(checker.getWarning().id(), checker);

        checker = new LocationConfigurationChecker(activity);
        checker.setListener(this);
        checkers.put(checker.getWarning().id(), checker);

        checker = new LocationPermissionChecker(activity);
        checker.setListener(this);
        checkers.put(checker.getWarning().id(), checker);

        setupShownWarnings();
    }

    /**
     * Maps each known ID to its persisted ignore flag. Unknown IDs count as not ignored, so their
     * warnings show whenever their checker reports a problem.
     */
    private boolean hasWarningBeenIgnored(int warningId) {
        switch (warningId) {
            case WARNING_ID_BLUETOOTH:
                return preferences.isBluetoothConfigurationWarningIgnored();
            case WARNING_ID_NFC:
                return preferences.isNfcConfigurationWarningIgnored();
            case WARNING_ID_SECURITY:
                return preferences.isSecurityWarningIgnored();
            case WARNING_ID_ACCESS_WHEN_IN_FOREGROUND:
                return preferences.isAllowMobileAccessWhenInForegroundWarningIgnored();
            case WARNING_ID_ACCESS_WHEN_SCREEN_UNLOCKED:
                return preferences.isAllowMobileAccessWhenScreenUnlockedWarningIgnored();
            case WARNING_ID_DEVICE_ELIGIBILITY:
                return preferences.isDeviceEligibilityWarningIgnored();
            case WARNING_ID_LOCATION_6_0:
                return preferences.isLocationWarningIgnored();
            case WARNING_ID_LOCATION_6_0_PERMISSION:
                return preferences.isLocationPermissionWarningIgnored();
            default:
                return false;
        }
    }

    /**
     * Persists the ignore flag, so a dismissal outlasts this controller until
     * `resetIgnoredWarnings` clears the flags. An unknown ID changes nothing.
     */
    private void hideWarning(int warningId) {
        switch (warningId) {
            case WARNING_ID_BLUETOOTH:
                preferences.setBluetoothConfigurationWarningIgnored(true);
                break;
            case WARNING_ID_NFC:
                preferences.setNfcConfigurationWarningIgnored(true);
                break;
            case WARNING_ID_SECURITY:
                preferences.setSecurityWarningIgnored(true);
                break;
            case WARNING_ID_ACCESS_WHEN_IN_FOREGROUND:
                preferences.setAllowMobileAccessWhenInForegroundWarningIgnored(true);
                break;
            case WARNING_ID_ACCESS_WHEN_SCREEN_UNLOCKED:
                preferences.setAllowMobileAccessWhenScreenUnlockedWarningIgnored(true);
                break;
            case WARNING_ID_DEVICE_ELIGIBILITY:
                preferences.setDeviceEligibilityWarningIgnored(true);
                break;
            case WARNING_ID_LOCATION_6_0:
                preferences.setLocationWarningIgnored(true);
                break;
            case WARNING_ID_LOCATION_6_0_PERMISSION:
                preferences.setLocationPermissionWarningIgnored(true);
                break;
        }
    }

    @Override
    public void onWarningDismissed(Warning warning) {
        LOGGER.debug("Warning {} hidden", warning.id());
        hideWarning(warning.id());
        setupShownWarnings();
        notifyListener();
    }

    @Override
    public void onWarningClicked(Warning warning) {
        handleWarning(warning.id());
    }

    /**
     * Handles clicks on the actions of various warning types to quickly allow a user to fix
     * the issue that a warning represents
     *
     * @param warningId the ID of the warning for which the user interacted with an action
     */
    private void handleWarning(int warningId) {
        // Security and device eligibility have no action. The two mobile access warnings open the
        // app's own settings, and the rest open a system settings screen through the guarded
        // `startActivity`.
        final Intent intent;

        switch (warningId) {
            case WARNING_ID_BLUETOOTH:
                intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                break;
            case WARNING_ID_NFC:
                intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivity(intent);
                break;
            case WARNING_ID_SECURITY:
                break;
            case WARNING_ID_ACCESS_WHEN_IN_FOREGROUND:
                openSettings();
                break;
            case WARNING_ID_ACCESS_WHEN_SCREEN_UNLOCKED:
                openSettings();
                break;
            case WARNING_ID_DEVICE_ELIGIBILITY:
                //intentionally blank, the warning has no action
                break;
            case WARNING_ID_LOCATION_6_0:
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                break;
            case WARNING_ID_LOCATION_6_0_PERMISSION:
                // From API 29 (Q) background location is requested together with coarse and fine
                // location; earlier versions ask for coarse and fine only. The result arrives in
                // the activity's permission callback with request code 0.
                activity.requestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION }
                                : new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION },
                        0
                );
                break;
        }
    }

    @Override
    public void onConfigurationChanged(boolean configured) {
        LOGGER.debug("Configuration changed");
        setupShownWarnings();
        notifyListener();
    }

    public void resetIgnoredWarnings() {
        LOGGER.debug("Resetting warnings...");
        preferences.clearWarningsIgnored();
        setupShownWarnings();
        notifyListener();
    }

    /**
     * Recomputes on each call, so the result matches the checkers' current state even when no
     * change event arrived.
     */
    public List<Warning> getVisibleWarnings() {
        setupShownWarnings();
        return visibleWarnings;
    }

    public void registerReceivers(VisibleWarningsChangedListener listener) {
        // The listener is set before the checkers register, so a change they report during
        // registration already reaches it.
        this.listener = listener;
        Iterator<ConfigurationChecker> i = SparseArrayIterator.iterate(checkers);
        while (i.hasNext()) {
            i.next().registerReceivers();
        }
    }

    public void unregisterListenersAndReceivers() {
        Iterator<ConfigurationChecker> i = SparseArrayIterator.iterate(checkers);
        while (i.hasNext()) {
            i.next().unregisterReceivers();
        }
        // Cleared after the checkers stop, so nothing further reaches the old listener through
        // `notifyListener`.
        this.listener = null;
    }

    private void notifyListener() {
        if (listener != null) {
            // `getVisibleWarnings` recomputes again here; the listener receives the shared
            // `visibleWarnings` instance.
            listener.onVisibleWarningsChanged(getVisibleWarnings());
        }
    }

    /**
     * Collects all the warnings that are currently visible from the list of all the warnings
     */
    protected void setupShownWarnings() {
        visibleWarnings.clear();
        Iterator<ConfigurationChecker> i = SparseArrayIterator.iterate(checkers);
        while (i.hasNext()) {
            ConfigurationChecker checker = i.next();
            // A warning is shown only when its checker reports a problem and the user has not
            // ignored it. For example, with Bluetooth off and no ignore flag it is added; with
            // Bluetooth off and the flag set it is skipped.
            if (!checker.isConfiguredProperly() && !hasWarningBeenIgnored(checker.getWarning().id())) {
                visibleWarnings.add(checker.getWarning());
            }
        }
    }

    private void startActivity(Intent intent) {
        // `resolveActivity` returns null when no app handles the intent, for example a device
        // without an NFC settings screen. In that case nothing is started, which avoids an
        // `ActivityNotFoundException`.
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    private void openSettings() {
        // A cached value of complete gives 0, which is passed on as false; not complete gives 1,
        // which is passed on as true.
        int isPostSetup = !(activity.getApiService().isCachedJalbeBexComplete()) ? 1 : 0;

        startActivity(SeosPreferencesActivity.getActivityIntent(activity, isPostSetup == 1));
    }

    /**
     * Receives the whole recomputed visible list on each change, not a diff.
     */
    public interface VisibleWarningsChangedListener {
        void onVisibleWarningsChanged(List<Warning> warnings);
    }
}

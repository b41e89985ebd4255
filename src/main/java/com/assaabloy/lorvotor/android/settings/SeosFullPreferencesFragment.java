/*
 * Builds the full settings screen on top of the limited one by appending preference groups from
 * XML resources, then keeps two parts in sync with outside state. The access-mode preference's
 * summary follows the stored value; it is refreshed in onResume and, while the fragment is
 * started, by the preference-change listener. The notification switches are refreshed in onResume
 * from the system notification setting, and clicking the app-notification switch opens the system
 * notification settings. Clicks on the access-mode entry are forwarded to the hosting activity
 * when it implements the listener.
 */
package com.assaabloy.lorvotor.android.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.push.ConfigurePushActivity;
import com.assaabloy.lorvotor.android.util.BleStatusHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeosFullPreferencesFragment extends SeosLimitedPreferencesFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SeosFullPreferencesFragment.class);

    private Preference allowMobileAccessWhenPreference;

    private Preference appNotificationPreference;
    private Preference unlockNotificationPreference;
    private SwitchPreferenceCompat appSwitchNotificationPreference;
    private SwitchPreferenceCompat unlockSwitchNotificationPreference;

    /**
     * System notification permission, cached in onResume right before
     * updateAppNotificationPreference reads it.
     */
    private boolean isAppNotificationEnabled;
    /**
     * Read once in onCreatePreferences. When true, the access-mode preference is disabled and its
     * summary carries the enforcement message.
     */
    private boolean isDeviceEnforced;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);

        LOGGER.debug("onCreate()");
        // Push setup is offered only when FCM registration was skipped.
        boolean shouldDisplayPushPreferences = getLorvoTorPreferences().isFCMRegistrationSkipped();
        isDeviceEnforced = lorvoTorApp().getLorvoTor().isDeviceEnforcementEnabled();

        if (shouldDisplayPushPreferences) {
            LOGGER.debug("Adding push preference");
            addPreferencesFromResource(R.xml.preferences_push);
            Preference configurePushPreference = findPreference(getString(R.string.push_not_configured_key));
            configurePushPreference.setIntent(ConfigurePushActivity.getActivityIntent(getActivity()));
        }

        addPreferencesFromResource(R.xml.preferences_allow_mobile_access_when);
        allowMobileAccessWhenPreference = findPreference(getString(R.string.allow_mobile_access_when_key));
        if (allowMobileAccessWhenPreference != null) {
            allowMobileAccessWhenPreference.setEnabled(!isDeviceEnforced);
            allowMobileAccessWhenPreference.setOnPreferenceClickListener(preference -> {
                FragmentActivity activity = getActivity();
                if(activity instanceof AllowMobileAccessWhenListViewAdapter.AllowMobileAccessWhenClickedListener) {
                    ((AllowMobileAccessWhenListViewAdapter.AllowMobileAccessWhenClickedListener) activity).onAllowMobileAccessWhenChosen();
                }
                // Returning false leaves the preference's own click handling in place after the
                // activity has been told.
                return false;
            });
        }

        addPreferencesFromResource(R.xml.preferences_notifications);
        appNotificationPreference = findPreference(getLorvoTorPreferences().appNotificationKey());
        appSwitchNotificationPreference = (SwitchPreferenceCompat) appNotificationPreference;
        appNotificationPreference.setOnPreferenceClickListener(preference -> {
            openAppNotificationSettings();
            return false;
        });

        unlockNotificationPreference = findPreference(getLorvoTorPreferences().unlockNotificationKey());
        if(unlockNotificationPreference instanceof SwitchPreferenceCompat){
            unlockSwitchNotificationPreference = (SwitchPreferenceCompat) unlockNotificationPreference;
        }
        // The unlock-notification switch is usable only while app notifications are enabled.
        // onResume later recomputes this from the system setting instead of the stored value.
        unlockNotificationPreference.setEnabled(getLorvoTorPreferences().getAppNotificationEnabled());

        addPreferencesFromResource(R.xml.preferences_soft_feedback);

        // Bluetooth preferences are appended only on devices that support BLE.
        if (BleStatusHelper.supportsBle(getActivity().getApplication())) {
            addPreferencesFromResource(R.xml.preferences_bluetooth);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LOGGER.debug("onStart");
        // Listening only between onStart and onStop limits summary updates to when the fragment is
        // started and its preferences exist.
        getLorvoTorPreferences().registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LOGGER.debug("onStart");
        getLorvoTorPreferences().unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the live system setting, which can change while the user is away in system
        // settings, so it is refreshed on every resume.
        isAppNotificationEnabled = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();

        updateAllowAccessWhen();
        updateAppNotificationPreference();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (getLorvoTorPreferences().isAllowMobileAccessWhenKey(key)) {
            updateAllowAccessWhen();
        }
    }

    private void openAppNotificationSettings(){
        Intent intent = new Intent();

        // Android O and later take the package through EXTRA_APP_PACKAGE, and Lollipop through N
        // use the app_package and app_uid extras. Older versions fall back to the app's details
        // page.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());

        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);

        } else{
            // Below Lollipop
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        }

        startActivity(intent);
    }

    private void updateAllowAccessWhen() {
        AllowMobileAccessWhen allowMobileAccessWhen = getLorvoTorPreferences().getAllowMobileAccessWhen();
        // Under device enforcement, setSummaryForDeviceEnforcement rewrites the summary; otherwise
        // the summary is just the mode's title.
        allowMobileAccessWhenPreference.setSummary(isDeviceEnforced ? setSummaryForDeviceEnforcement(allowMobileAccessWhen) : allowMobileAccessWhen.getTitle(getActivity().getResources()));
    }

    private String setSummaryForDeviceEnforcement(AllowMobileAccessWhen pushStateIn) {
        String when = pushStateIn.getTitle(getActivity().getResources());

        // Device enforcement shows "always" and "screen on" as "screen unlocked"
        if (when.equals(AllowMobileAccessWhen.ALWAYS.getTitle(getActivity().getResources())) ||
                when.equals(AllowMobileAccessWhen.SCREEN_ON.getTitle(getActivity().getResources()))) {
            when = AllowMobileAccessWhen.SCREEN_UNLOCKED.getTitle(getActivity().getResources());
        }

        // Matching is done on localized titles. For example, a stored ALWAYS returns the
        // SCREEN_UNLOCKED title, then the double_line_space string, then the enforcement status
        // message, while IN_FOREGROUND keeps its own title.
        return when + getResources().getString(R.string.double_line_space) + getResources().getString(R.string.allow_mobile_access_device_enforcement_status_message);
    }

    private void updateAppNotificationPreference(){
        // Both switches reflect outside state: the app switch shows the system permission, and the
        // unlock switch shows the stored preference.
        appSwitchNotificationPreference.setChecked(isAppNotificationEnabled);
        unlockNotificationPreference.setEnabled(isAppNotificationEnabled);

        unlockSwitchNotificationPreference.setChecked(getLorvoTorPreferences().getUnlockNotificationEnabled());
    }

    interface UnregisterCallback {
        void didUnregister();
    }
}

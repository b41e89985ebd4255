package com.assaabloy.lorvotor.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.mobilekeys.common.tools.StringUtils;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;
import com.fennevio.lorvotor.android.v3.R;

import app.mobile.keys.core.ui.permissions.LocationPermissionChecker;
import app.mobile.keys.core.util.AppUtils;
import g.g.a.c.c;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LorvoTorPreferences {
    
    public static final Logger LOGGER = LoggerFactory.getLogger(LorvoTorPreferences.class);

    public static enum LocationPermission{
        ALWAYS,
        WHILE_USING_APP,
        DENY;
    }

    public boolean privacyAccepted = false;
    public SharedPreferences prefs;
    public final Context context;

    public LorvoTorPreferences(final Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return Default value according to which the "Allow mobile access when" is selected for user.
     */
    public final AllowMobileAccessWhen getDefaultAllowMobileAccessWhen() {
        // Uses SCREEN_ON on devices where AppUtils reports no support for always-on access.
        return AppUtils.supportsAlwaysAccess() ? AllowMobileAccessWhen.ALWAYS : AllowMobileAccessWhen.SCREEN_ON;
    }

    public String getAllowMobileAccessKey() { return context.getString(R.string.allow_mobile_access_when_key);}

    public void setUpdatePending() {
        prefs.edit().putBoolean(getUpdatePendingKey(), true).commit();
    }

    public AllowMobileAccessWhen getAllowMobileAccessWhen()
    {
        String allowMobileAccessWhenString = prefs.getString(getAllowMobileAccessKey(), getDefaultAllowMobileAccessWhen().name());
        // valueOf() throws IllegalArgumentException if the stored string is not the name of a
        // constant.
        return AllowMobileAccessWhen.valueOf(allowMobileAccessWhenString);
    }

    /**
     * @return The recommended rssi sensitivity of the BLE configuration, or NORMAL if there is none.
     */
    public final OrigoRssiSensitivity getRssiSensitivity() {
        LorvoTorApplication app = (LorvoTorApplication) context.getApplicationContext();
        c config = app.getFeatureFlags().getBleConfig();
        // When there is no BLE configuration, the result is NORMAL.
        return (config != null) ? config.recommendedRssiSensitivity() : OrigoRssiSensitivity.NORMAL;
    }

    public String getGcmRegId() {
        // Returns an empty string when no id was ever stored; setPushNotConfigured(true) also
        // stores "" here.
        final String retVal = prefs.getString("gcm_regid", "");
        return retVal;
    }
    public LocationPermission getLocationPermission() {
        // The background grant is checked first because it maps to the wider ALWAYS level.
        if(LocationPermissionChecker.isBackgroundLocationGranted(context)) return LocationPermission.ALWAYS;
        else if(LocationPermissionChecker.isLocationGranted(context)) return LocationPermission.WHILE_USING_APP;
        return LocationPermission.DENY;
    }

    public boolean isUnlockNotificationEnabled() {
        return prefs.getBoolean(getUnlockNotificationKey(), false);
    }

    public String getLocationPermissionSummary() {
        if(LocationPermissionChecker.isBackgroundLocationGranted(context)) return context.getString(R.string.about_location_permitted);
        if(LocationPermissionChecker.isLocationGranted(context)) return context.getString(R.string.about_location_permitted_foreground);
        else return context.getString(R.string.about_location_not_permitted);
    }

    /**
     * Resets every "ignored" flag so that each warning can be shown again.
     */
    public void clearWarningsIgnored() {
        prefs.edit()
            .putBoolean("nfc_configuration_warning_ignored", false)
            .putBoolean("bluetooth_configuration_warning_ignored", false)
            .putBoolean("security_warning_ignored", false)
            .putBoolean("allow_mobile_access_when_in_foreground_warning_ignored", false)
            .putBoolean("allow_mobile_access_when_screen_unlocked_warning_ignored", false)
            .putBoolean("device_eligibility_warning_ignored", false)
            .putBoolean("location_warning_ignored", false)
            .putBoolean("location_permission_warning_ignored", false)
            .commit();
    }

    /**
     * Endpoints are kept as one comma-joined string: "a,b" plus "c" becomes "a,b,c". A null name
     * is ignored, a name already present is skipped, and a new name containing a comma throws.
     */
    public void addLastEndpoint(String endpointName) {
        if(endpointName != null) {
            String lastEndpoints = prefs.getString("last_endpoint_array", "");
            if(lastEndpoints == null) lastEndpoints = "";

            boolean exists = false;
            for(String endpoint : lastEndpoints.split(",")) {
                if (endpoint.equals(endpointName)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                if (endpointName.contains(",")) {
                    throw new IllegalArgumentException("String to add contains delimiter character: ','");
                }
                // For an empty list the name is stored on its own, so the string never starts with
                // a comma.
                if (!StringUtils.isEmpty(lastEndpoints)) {
                    lastEndpoints = lastEndpoints + "," + endpointName;
                } else {
                    lastEndpoints = endpointName;
                }
                // apply() writes asynchronously, unlike the commit() calls used elsewhere in this
                // class.
                prefs.edit().putString("last_endpoint_array", lastEndpoints).apply();
            }
        }
    }

    public void setInvitationCompleted(final boolean invitationCompleted) {
        prefs.edit().putBoolean(context.getString(R.string.invitation_completed_key), invitationCompleted).commit();
    }

    public void setAllowMobileAccessWhen(final AllowMobileAccessWhen allowMobileAccessWhen) {
        prefs.edit().putString(getAllowMobileAccessKey(), allowMobileAccessWhen.name()).commit();
    }

    public void setGcmRegId(final String regId) {
        prefs.edit().putString("gcm_regid", regId).commit();
        // Records the app version at the time the id was set, in a second commit.
        int appVersion = AppUtils.getAppVersion(context);
        prefs.edit().putInt("gcm_reg_app_version", appVersion).commit();
    }

    public void setPushNotConfigured(final boolean pushNotConfigured) {
        prefs.edit().putBoolean(context.getString(R.string.push_not_configured_key), pushNotConfigured).commit();
        // Clearing push configuration also clears the stored id. This goes through setGcmRegId, so
        // the app version is rewritten as well.
        if (pushNotConfigured) setGcmRegId("");
    }


    /**
     * @return Assigned key to "Unlock notification" setting
     */
    public String getUnlockNotificationKey() { return context.getString(R.string.unlock_notification_preference_key); }

    /**
     * @return Key of the "update is pending" flag.
     */
    public final String getUpdatePendingKey() { return context.getString(R.string.update_is_pending); }
}

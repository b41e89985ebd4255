/*
 * Wraps the app's default SharedPreferences with typed getters and setters for legal consent, the
 * push token, notifications, Bluetooth opening settings, dismissed warnings, a saved device
 * eligibility snapshot and recently used endpoints. Keys are literal strings or string resources,
 * and each stored getter supplies its own default. Most writes use commit, which blocks until
 * written; addLastEndpoint uses apply. The prefs field is the shared store: reload swaps it, and
 * later reads, writes and listener calls go to whatever object it then holds. Location permission
 * state and privacy consent are not kept in it.
 */
package com.assaabloy.lorvotor.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.component.configuration.LocationPermissionChecker;
import com.assaabloy.lorvotor.android.startup.InstantiableEligibility;
import com.assaabloy.lorvotor.android.util.AndroidVersionHelper;
import com.assaabloy.lorvotor.android.util.ApplicationVersionHelper;
import com.assaabloy.mobilekeys.common.tools.StringUtils;
import com.selbevia.origo.api.OrigoDeviceEligibility;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;
import com.fennevio.lorvotor.android.v3.R;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LorvoTorPreferences {
    
    public static final Logger LOGGER = LoggerFactory.getLogger(LorvoTorPreferences.class);

    /**
     * Computed from the granted location permissions on each call to getLocationPermission; never
     * stored.
     */
    public static enum LocationPermission{
        ALWAYS,
        WHILE_USING_APP,
        DENY;
    }

    /**
     * Lives only in this instance: it is false in every new one until the privacy screen sets it.
     */
    public boolean privacyAccepted = false;
    /**
     * Not final because reload replaces it; every accessor reads through this field, so after a
     * reload they all use the new instance.
     */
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
        // Used when no choice is stored: ALWAYS on Lollipop or newer, SCREEN_ON on older releases.
        return AndroidVersionHelper.isDeviceLollipopOrNewer() ? AllowMobileAccessWhen.ALWAYS : AllowMobileAccessWhen.SCREEN_ON;
    }

    public String getAllowMobileAccessKey() { return context.getString(R.string.allow_mobile_access_when_key);}

    public void setUpdatePending() {
        // commit blocks until written; updatePending reads this same key.
        prefs.edit().putBoolean(getUpdatePendingKey(), true).commit();
    }

    public AllowMobileAccessWhen getAllowMobileAccessWhen()
    {
        // Falls back to the default constant's name when the key is absent; valueOf throws
        // IllegalArgumentException if the stored text is not a constant name.
        String allowMobileAccessWhenString = prefs.getString(getAllowMobileAccessKey(), getDefaultAllowMobileAccessWhen().name());
        return AllowMobileAccessWhen.valueOf(allowMobileAccessWhenString);
    }

    /**
     * @return The recommended rssi sensitivity of the BLE configuration, or NORMAL if there is none.
     */
    public final OrigoRssiSensitivity getRssiSensitivity() {
        // Reads the eligibility held in the application state, not the snapshot that
        // getDeviceEligibility rebuilds from prefs; the cast requires the application object to be
        // that application class.
        LorvoTorApplication app = (LorvoTorApplication) context.getApplicationContext();
        OrigoDeviceEligibility config = app.getApplicationState().getDeviceEligibility();
        return (config != null) ? config.recommendedRssiSensitivity() : OrigoRssiSensitivity.NORMAL;
    }

    public String getGcmRegId() {
        // Empty string when no token is stored, and also after setPushNotConfigured(true) clears
        // it.
        final String retVal = prefs.getString("gcm_regid", "");
        return retVal;
    }
    public LocationPermission getLocationPermission() {
        // Background permission is checked first, so a device with both grants reports ALWAYS;
        // foreground alone gives WHILE_USING_APP, and neither gives DENY.
        if(LocationPermissionChecker.isBackgroundLocationGranted(context)) return LocationPermission.ALWAYS;
        else if(LocationPermissionChecker.isLocationGranted(context)) return LocationPermission.WHILE_USING_APP;
        return LocationPermission.DENY;
    }

    public boolean isUnlockNotificationEnabled() {
        return prefs.getBoolean(getUnlockNotificationKey(), false);
    }

    public String getLocationPermissionSummary() {
        // Uses the same order as getLocationPermission, mapping each state to a summary string.
        if(LocationPermissionChecker.isBackgroundLocationGranted(context)) return context.getString(R.string.about_location_permitted);
        if(LocationPermissionChecker.isLocationGranted(context)) return context.getString(R.string.about_location_permitted_foreground);
        else return context.getString(R.string.about_location_not_permitted);
    }

    public void clearWarningsIgnored() {
        // Resets all eight ignored-warning flags in one commit; the keys must stay identical to
        // those used by the individual warning getters and setters at the end of the class.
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

    public void addLastEndpoint(String endpointName) {
        // Keeps a comma-separated list of distinct endpoint names; a null name is ignored.
        if(endpointName != null) {
            String lastEndpoints = prefs.getString("last_endpoint_array", "");
            if(lastEndpoints == null) lastEndpoints = "";

            boolean exists = false;
            // Scans the stored names in order; a name already present leaves the list untouched,
            // so no duplicates build up.
            for(String endpoint : lastEndpoints.split(",")) {
                if (endpoint.equals(endpointName)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // The comma check runs only for new names, because a comma inside a name would
                // split it into two entries when the list is read back.
                if (endpointName.contains(",")) {
                    throw new IllegalArgumentException("String to add contains delimiter character: ','");
                }
                // Example: an empty list plus "a" gives "a"; adding "b" then gives "a,b"; adding
                // "a" again writes nothing.
                if (!StringUtils.isEmpty(lastEndpoints)) {
                    lastEndpoints = lastEndpoints + "," + endpointName;
                } else {
                    lastEndpoints = endpointName;
                }
                // apply updates the in-memory map at once and writes to disk in the background,
                // unlike the commit calls elsewhere.
                prefs.edit().putString("last_endpoint_array", lastEndpoints).apply();
            }
        }
    }

    public void setInvitationCompleted(final boolean invitationCompleted) {
        // isRegistrationCompleted reads this same resource key.
        prefs.edit().putBoolean(context.getString(R.string.invitation_completed_key), invitationCompleted).commit();
    }

    public void setAllowMobileAccessWhen(final AllowMobileAccessWhen allowMobileAccessWhen) {
        // Stores the constant's name, the form that getAllowMobileAccessWhen parses back with
        // valueOf.
        prefs.edit().putString(getAllowMobileAccessKey(), allowMobileAccessWhen.name()).commit();
    }

    public void setGcmRegId(final String regId) {
        // The token and the app version code go in two separate commits;
        // getFCMRegisteredAppVersion reads the version back.
        prefs.edit().putString("gcm_regid", regId).commit();
        int appVersion = ApplicationVersionHelper.getAppVersionCode(context);
        prefs.edit().putInt("gcm_reg_app_version", appVersion).commit();
    }

    public void setPushNotConfigured(final boolean pushNotConfigured) {
        prefs.edit().putBoolean(context.getString(R.string.push_not_configured_key), pushNotConfigured).commit();
        // Choosing to go without push also clears the token, which writes the current app version
        // next to the empty token.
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
    // ---------------------------------------------------------------------------------------------
    // The members the rest of the drawer app reads and writes.

    public SharedPreferences preferences() {
        // Returns the current object, which reload may later replace.
        return prefs;
    }

    /** Reads the preferences again, after another process (the push service) may have written them. */
    public void reload() {
        // The name matches the one PreferenceManager uses for default preferences (package name
        // plus "_preferences"), so the same file is read; MODE_MULTI_PROCESS makes the platform
        // reload it from disk.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Registers on the object prefs holds now; unregisterListener acts on whatever object
        // prefs holds when it is called.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public boolean isAllowMobileAccessWhenKey(String key) {
        // Returns false for a null key, since equals is called on the resource string.
        return getAllowMobileAccessKey().equals(key);
    }

    // Update pending: set when a push says the server has changes, cleared once an update ran.

    public boolean updatePending() {
        return prefs.getBoolean(getUpdatePendingKey(), false);
    }

    public void flagUpdatePending() {
        // Performs the same write as setUpdatePending.
        setUpdatePending();
    }

    public void resetUpdatePending() {
        prefs.edit().putBoolean(getUpdatePendingKey(), false).commit();
    }

    // Legal and setup state.

    public boolean isEulaAccepted() {
        // Written by the EULA screen: true on accept, false on reject or back.
        return prefs.getBoolean("eula", false);
    }

    /** Held for this run of the app only (PrivacyActivity sets the field). */
    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public boolean isDeviceEligibilityNoticeAccepted() {
        // The eligibility notice screen sets this same key to true when the user confirms.
        return prefs.getBoolean("eligibility_accepted", false);
    }

    public void setDeviceEligibilityNoticeAccepted(boolean accepted) {
        prefs.edit().putBoolean("eligibility_accepted", accepted).commit();
    }

    public boolean isFirstPersonalization() {
        // Defaults to true, so it reads as first until something stores false.
        return prefs.getBoolean("first_personalization", true);
    }

    public void setIsFirstPersonalization(boolean firstPersonalization) {
        prefs.edit().putBoolean("first_personalization", firstPersonalization).commit();
    }

    /** Set when an invitation code was registered, so that the key list tells the user once. */
    public boolean isRegistrationCompleted() {
        // Reads the key that setInvitationCompleted writes, so both method names share one flag.
        return prefs.getBoolean(context.getString(R.string.invitation_completed_key), false);
    }

    public void saveRegistrationCompleted(boolean registrationCompleted) {
        setInvitationCompleted(registrationCompleted);
    }

    public void saveLastEndpointId(String endpointId) {
        // Appends to the endpoint list rather than replacing a single value; see addLastEndpoint.
        addLastEndpoint(endpointId);
    }

    public void saveEndpointForSecureElementType(String endpointId) {
        prefs.edit().putString("endpoint_for_secure_element_type", endpointId).commit();
    }

    public void setLastEnvironment(String environment) {
        prefs.edit().putString("last_environment", environment).commit();
    }

    public String getLastEnvironment() {
        // Returns null, not an empty string, when no environment is stored.
        return prefs.getString("last_environment", null);
    }

    /** The app and OS versions the keys were last reported with (see AndroidVersionHelper). */
    public String getVersionGroup() {
        return prefs.getString("version_group", "");
    }

    public void setVersionGroup(String versionGroup) {
        prefs.edit().putString("version_group", versionGroup).commit();
    }

    public int getKeyCount() {
        // Zero when no count has been stored.
        return prefs.getInt("key_count", 0);
    }

    public void setKeyCount(int keyCount) {
        prefs.edit().putInt("key_count", keyCount).commit();
    }

    // Push (FCM) registration: the token, the app version it was taken with, and the user's choice to
    // go without push.

    public String getFCMRegistrationId() {
        // The FCM methods read and write the same gcm_regid keys as getGcmRegId and setGcmRegId.
        return getGcmRegId();
    }

    public void setFCMRegistrationId(String registrationId) {
        setGcmRegId(registrationId);
    }

    /** The app version the push token was taken with; 0 before the first one. */
    public int getFCMRegisteredAppVersion() {
        return prefs.getInt("gcm_reg_app_version", 0);
    }

    public boolean isFCMRegistrationSkipped() {
        // setPushNotConfigured writes this same resource key.
        return prefs.getBoolean(context.getString(R.string.push_not_configured_key), false);
    }

    public void setSkippedFCMRegistration(boolean skipped) {
        setPushNotConfigured(skipped);
    }

    // Notifications.

    public String appNotificationKey() {
        return context.getString(R.string.app_notification_preference_key);
    }

    public boolean getAppNotificationEnabled() {
        // App notifications are on by default, while the unlock notification defaults to off.
        return prefs.getBoolean(appNotificationKey(), true);
    }

    public boolean isNotificationEnabled() {
        return getAppNotificationEnabled();
    }

    public String unlockNotificationKey() {
        return getUnlockNotificationKey();
    }

    public boolean isUnlockNotificationKey(String key) {
        return getUnlockNotificationKey().equals(key);
    }

    public boolean getUnlockNotificationEnabled() {
        return isUnlockNotificationEnabled();
    }

    public void setUnlockNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean(getUnlockNotificationKey(), enabled).commit();
    }

    // Bluetooth opening: sensitivity, remote openings and feedback.

    public String rssiSensitivityKey() {
        return context.getString(R.string.rssi_sensitivity_key);
    }

    public boolean isRssiSetting(String key) {
        return rssiSensitivityKey().equals(key);
    }

    /** The sensitivity the user chose, or the recommended one when none is stored. */
    public OrigoRssiSensitivity rssiSensitivity() {
        // A stored name wins; otherwise the value comes from the recommendation in the application
        // state, or NORMAL when that is missing. valueOf throws for a stored name that is not a
        // constant.
        String stored = prefs.getString(rssiSensitivityKey(), null);
        return stored != null ? OrigoRssiSensitivity.valueOf(stored) : getRssiSensitivity();
    }

    public void setDefaultRssiSenstivityIfAbsent(OrigoRssiSensitivity rssiSensitivity) {
        // Writes only when nothing is stored, so an existing choice is never overwritten; a null
        // argument writes nothing.
        if (rssiSensitivity != null && !prefs.contains(rssiSensitivityKey())) {
            prefs.edit().putString(rssiSensitivityKey(), rssiSensitivity.name()).commit();
        }
    }

    public String remoteOpenWithSeamlessKey() {
        return context.getString(R.string.remote_open_with_seamless_key);
    }

    public boolean remoteOpenWithSeamless() {
        // The remote opening options default to off; vibration and sound on Bluetooth connection
        // below default to on.
        return prefs.getBoolean(remoteOpenWithSeamlessKey(), false);
    }

    public String remoteOpenWithMotionKey() {
        return context.getString(R.string.remote_open_with_motion_key);
    }

    public boolean remoteOpenWithMotion() {
        return prefs.getBoolean(remoteOpenWithMotionKey(), false);
    }

    public boolean vibrateWhenConnectingBluetooth() {
        return prefs.getBoolean(context.getString(R.string.vibrate_when_connecting_bluetooth_key), true);
    }

    public boolean playSoundWhenConnectingBluetooth() {
        return prefs.getBoolean(context.getString(R.string.sound_when_connecting_bluetooth_key), true);
    }

    // The device eligibility found at startup, kept field by field.

    public OrigoDeviceEligibility getDeviceEligibility() {
        // The sensitivity key marks that a snapshot exists, since setDeviceEligibility always
        // writes it; without that key the method returns null.
        if (!prefs.contains("eligibility_rssi_sensitivity")) {
            return null;
        }
        Set<OrigoOpeningType> openingTypes = EnumSet.noneOf(OrigoOpeningType.class);
        // Opening types are stored by constant name; an unknown name makes valueOf throw, and a
        // missing set gives no types.
        for (String name : prefs.getStringSet("eligibility_opening_types", new HashSet<String>())) {
            openingTypes.add(OrigoOpeningType.valueOf(name));
        }
        // Each flag is read with false as its default, from the same keys setDeviceEligibility
        // writes.
        return new InstantiableEligibility(
                prefs.getBoolean("eligibility_ble_verified", false),
                prefs.getBoolean("eligibility_nfc_verified", false),
                OrigoRssiSensitivity.valueOf(prefs.getString("eligibility_rssi_sensitivity", null)),
                prefs.getBoolean("eligibility_supports_tap", false),
                prefs.getBoolean("eligibility_supports_seamless", false),
                prefs.getBoolean("eligibility_supports_twist_and_go", false),
                openingTypes);
    }

    public void setDeviceEligibility(OrigoDeviceEligibility eligibility) {
        Set<String> openingTypes = new HashSet<>();
        // A null opening-type set is stored as an empty one.
        if (eligibility.verifiedBleOpeningTypes() != null) {
            for (OrigoOpeningType type : eligibility.verifiedBleOpeningTypes()) {
                openingTypes.add(type.name());
            }
        }
        // A null recommendation is stored as NORMAL, so the marker key that getDeviceEligibility
        // checks always gets a value.
        OrigoRssiSensitivity sensitivity = eligibility.recommendedRssiSensitivity() != null
                ? eligibility.recommendedRssiSensitivity() : OrigoRssiSensitivity.NORMAL;
        // A single commit writes the whole snapshot together.
        prefs.edit()
                .putBoolean("eligibility_ble_verified", eligibility.bleVerified())
                .putBoolean("eligibility_nfc_verified", eligibility.nfcVerified())
                .putString("eligibility_rssi_sensitivity", sensitivity.name())
                .putBoolean("eligibility_supports_tap", eligibility.supportsTap())
                .putBoolean("eligibility_supports_seamless", eligibility.supportsSeamless())
                .putBoolean("eligibility_supports_twist_and_go", eligibility.supportsTwistAndGo())
                .putStringSet("eligibility_opening_types", openingTypes)
                .commit();
    }

    // Warnings the user chose to ignore (clearWarningsIgnored shows them all again).

    public boolean isNfcConfigurationWarningIgnored() {
        // Each ignored-warning flag defaults to false, the same value clearWarningsIgnored writes
        // back.
        return prefs.getBoolean("nfc_configuration_warning_ignored", false);
    }

    public void setNfcConfigurationWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("nfc_configuration_warning_ignored", ignored).commit();
    }

    public boolean isBluetoothConfigurationWarningIgnored() {
        return prefs.getBoolean("bluetooth_configuration_warning_ignored", false);
    }

    public void setBluetoothConfigurationWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("bluetooth_configuration_warning_ignored", ignored).commit();
    }

    public boolean isSecurityWarningIgnored() {
        return prefs.getBoolean("security_warning_ignored", false);
    }

    public void setSecurityWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("security_warning_ignored", ignored).commit();
    }

    public boolean isAllowMobileAccessWhenInForegroundWarningIgnored() {
        return prefs.getBoolean("allow_mobile_access_when_in_foreground_warning_ignored", false);
    }

    public void setAllowMobileAccessWhenInForegroundWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("allow_mobile_access_when_in_foreground_warning_ignored", ignored).commit();
    }

    public boolean isAllowMobileAccessWhenScreenUnlockedWarningIgnored() {
        return prefs.getBoolean("allow_mobile_access_when_screen_unlocked_warning_ignored", false);
    }

    public void setAllowMobileAccessWhenScreenUnlockedWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("allow_mobile_access_when_screen_unlocked_warning_ignored", ignored).commit();
    }

    public boolean isDeviceEligibilityWarningIgnored() {
        return prefs.getBoolean("device_eligibility_warning_ignored", false);
    }

    public void setDeviceEligibilityWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("device_eligibility_warning_ignored", ignored).commit();
    }

    public boolean isLocationWarningIgnored() {
        return prefs.getBoolean("location_warning_ignored", false);
    }

    public void setLocationWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("location_warning_ignored", ignored).commit();
    }

    public boolean isLocationPermissionWarningIgnored() {
        return prefs.getBoolean("location_permission_warning_ignored", false);
    }

    public void setLocationPermissionWarningIgnored(boolean ignored) {
        prefs.edit().putBoolean("location_permission_warning_ignored", ignored).commit();
    }
}

/*
 * Gathers application, endpoint and device details on a background thread and turns them into
 * labelled display rows. execute reads endpoint data through OrigoApiHolder, device capability and
 * permission states, versions and preferences into fields. The accessor methods turn those fields
 * into localized strings, and fillRows adds them to an AboutRowBuilder under three headers. The
 * fragment and showSendEmailIntent each subclass it with their own postExecute, one to rebuild the
 * on-screen list and one to format and mail the same rows as text. Fields that execute leaves null
 * produce no row.
 */
package com.assaabloy.lorvotor.android.about;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.component.configuration.LocationPermissionChecker;
import com.assaabloy.lorvotor.android.settings.AllowMobileAccessWhen;
import com.assaabloy.lorvotor.android.util.ApplicationVersionHelper;
import com.assaabloy.lorvotor.android.util.BleStatusHelper;
import com.assaabloy.lorvotor.android.util.LogFileEmailHelper;
import com.assaabloy.lorvotor.android.util.NfcStatusHelper;
import com.assaabloy.lorvotor.android.util.concurrency.MainThreadCallbackRunnable;
import com.selbevia.origo.api.OrigoDeviceEligibility;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTorException;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Async loading of about information.
 */
public abstract class AboutInfo extends MainThreadCallbackRunnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(AboutInfo.class);
    private final Resources res;
    private final LorvoTorApplication lorvoTorApplication;
    private final Context context;
    private final ApiService apiService;
    /**
     * Each field from here down is written only by execute and read by the accessors and fillRows,
     * and stays null when execute skips it.
     */
    private String applicationVersion;
    private String sdkVersion;
    private String endointStatus;
    private String lastServerSync;
    private DeviceFeatureState bleState;
    private DeviceFeatureState nfcState;
    private Integer numberOfKnownReaders;
    private String simAllianceApiVersion;
    private DeviceFeatureState locationServices;
    private String locationPermission;
    private AllowMobileAccessWhen allowMobileAccessWhen;
    private String seosId;
    private String endpointAppVersion;
    private String endpointServer;
    private String nfcPermission;
    private String blePermission;

    /**
     * Resources are taken from the given context once, so every label and status string comes from
     * that context's configuration.
     */
    public AboutInfo(LorvoTorApplication lorvoTorApplication, ApiService apiService, Context context) {
        this.lorvoTorApplication = lorvoTorApplication;
        this.apiService = apiService;
        this.context = context;

        this.res = context.getResources();
    }

    @Override
    protected void execute() {
        try {
            // With no endpoint info, every endpoint field stays null and the endpoint header in
            // fillRows is followed by no value rows.
            if (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo() != null) {
                if (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo().isPersonalized()) {
                    // The key count is the size of the list returned by the API service. For 3
                    // keys the status becomes the endpoint_personalized_with_keys string formatted
                    // with 3.
                    int numberOfKeys = apiService.lorvoTor.listLorvoTor().size();
                    endointStatus = res.getString(R.string.endpoint_personalized_with_keys, numberOfKeys);
                    // seosId is set only for a personalized endpoint, so the Seos ID row and the
                    // mail subject value exist only in that case.
                    seosId = OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo().getSeosId();
                } else {
                    endointStatus = res.getString(R.string.endpoint_not_personalized);
                }

                endpointAppVersion = OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo().getEndpointAppVersion();

                Date lastSyncDate = OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo().getLastServerSyncDate();
                if(lastSyncDate != null) {
                    // The timestamp is formatted as date, year and time in the context's locale. A
                    // null sync date leaves lastServerSync null, so the sync row is left out.
                    lastServerSync = DateUtils.formatDateTime(context, lastSyncDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
                }

                endpointServer = OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo().getServer();

                sdkVersion = OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor().getEndpointInfo().getLorvoTorAPIVersion();
            } else {
                LOGGER.error("Failed getting endpoint info");
            }
        } catch (OrigoLorvoTorException e) {
            // An OrigoLorvoTorException ends only the endpoint part: fields already set are kept,
            // and the device checks below still run.
            e.printStackTrace();
        }

        // A null eligibility means no eligibility data, which the two combineStates calls below
        // treat as having no known issues.
        OrigoDeviceEligibility deviceEligibility = lorvoTorApplication.getApplicationState().getDeviceEligibility();

        // Bluetooth state
        bleState = DeviceFeatureState.combineStates(BleStatusHelper.supportsBle(lorvoTorApplication), // we support BLE
                BleStatusHelper.isBleEnabled(), // BLE-adapter is on
                deviceEligibility != null && !deviceEligibility.bleVerified()); // if we have eligibility-data an no BLE, we have issues

        // Bluetooth permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
            // Only the BLUETOOTH permission is checked, and the answer becomes a ready-made
            // permitted or not-permitted string.
            blePermission = context.getString(R.string.about_ble_permitted);
        } else {
            blePermission = context.getString(R.string.about_ble_not_permitted);
        }

        // Location state and permission are read only from API level M upward. Below that both
        // stay null, and fillRows skips those rows under the same check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Platform supports location API:s
            // Location services state
            try {
                // Any LOCATION_MODE value other than LOCATION_MODE_OFF counts as enabled. A
                // missing setting counts as unavailable.
                locationServices = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE)
                        != Settings.Secure.LOCATION_MODE_OFF ? DeviceFeatureState.AVAILABLE_AND_ENABLED : DeviceFeatureState.AVAILABLE_AND_DISABLED;
            } catch (Settings.SettingNotFoundException e) {
                locationServices = DeviceFeatureState.UNAVAILABLE;
            }

            // Location permission
            if(LocationPermissionChecker.isLocationPermissionEnabled(context)) {
                locationPermission = context.getString(R.string.about_location_permitted);
            } else {
                locationPermission = context.getString(R.string.about_location_not_permitted);
            }
        }

        // NFC status
        nfcState = DeviceFeatureState.combineStates(NfcStatusHelper.isNfcAvailable(context, true), // we do support NFC
                NfcStatusHelper.isNfcEnabled(context), // NFC-adapter is on
                deviceEligibility != null && !deviceEligibility.nfcVerified()); // if we have eligibility-data an no NFC, we have issues

        // Nfc permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED) {
            nfcPermission = context.getString(R.string.about_nfc_permitted);
        } else {
            nfcPermission = context.getString(R.string.about_nfc_not_permitted);
        }

        // These three values are gathered whatever the endpoint result was, so the application
        // block has rows even when endpoint lookup fails.
        applicationVersion = ApplicationVersionHelper.getCurrentVersionIncludingMessage(lorvoTorApplication);
        simAllianceApiVersion = getOpenMobileApiVersion(context);
        allowMobileAccessWhen = lorvoTorApplication.getPreferences().getAllowMobileAccessWhen();

        if (BleStatusHelper.supportsBle(lorvoTorApplication)) {
            // The reader count is read only when the device supports BLE. Otherwise
            // numberOfKnownReaders stays null, availableReaders returns null, and no readers row
            // is added.
            numberOfKnownReaders = fetchAndSetNumberOfKnownReaders();
        }
    }

    private int fetchAndSetNumberOfKnownReaders(){
        // The count is the size of the reader list reported by the connection controller at the
        // time of the call.
        return OrigoApiHolder.getInstance().getConnectionController().listReaderReceivers().size();
    }

    /**
     * @return the application version
     */
    public String applicationVersion() {
        return applicationVersion;
    }

    /**
     * @return the SDK version
     */
    public String sdkVersion() {
        return sdkVersion;
    }

    /**
     * @return the opening-mode info
     */
    public String openingModeInfo() {
        // The title comes from the AllowMobileAccessWhen value that execute read from the
        // preferences, so this must not be called before execute has run.
        return allowMobileAccessWhen.getTitle(res);
    }

    /**
     * @return the number of known readers, null if unknown.
     */
    public String availableReaders() {
        // Returns null rather than an empty string when the count is unknown, so
        // addRowIfValueExists leaves the readers row out.
        return numberOfKnownReaders != null ?
                res.getString(R.string.about_known_readers, numberOfKnownReaders) //
                : null;
    }

    /**
     * @return information about if you are personalized.
     */
    public String endpointStatus() {
        return endointStatus;
    }

    public String seosId() {
        return seosId;
    }

    /**
     * @return the date of the last server-sync, null if never synced
     */
    public String lastServerCommunication() {
        return lastServerSync;
    }

    /**
     * @return the version of the endpoint
     */
    public String seosVersion() {
        return endpointAppVersion;
    }

    /**
     * @return the server of the endpoint
     */
    public String environment() {
        return endpointServer;
    }

    /**
     * @return the OS version
     */
    public String osVersion() {
        // Unlike the other accessors, this reads the platform release directly and does not depend
        // on execute.
        return Build.VERSION.RELEASE;
    }

    /**
     * @return information about the state of BLE
     */
    public String bleInfo() {
        String result;
        // Each of the five states has its own string here. The default branch covers UNAVAILABLE.
        switch (bleState) {
            case AVAILABLE_AND_ENABLED:
                result = res.getString(R.string.about_ble_available_and_on);
                break;
            case AVAILABLE_AND_ENABLED_KNOWN_ISSUES:
                result = res.getString(R.string.about_ble_available_and_on_known_issues);
                break;
            case AVAILABLE_AND_DISABLED:
                result = res.getString(R.string.about_ble_available_but_off);
                break;
            case AVAILABLE_AND_DISABLED_KNOWN_ISSUES:
                result = res.getString(R.string.about_ble_available_but_off_known_issues);
                break;
            default:
                result = res.getString(R.string.about_ble_unavailable);
                break;
        }
        return result;
    }

    /**
     * @return information about the availability of the location services.
     */
    public String locationInfo() {
        String result;
        // Location has no separate known-issues strings, so the known-issues states share the
        // plain enabled and disabled texts. The field is set only from API level M, and fillRows
        // calls this only under that same check.
        switch (locationServices) {
            case AVAILABLE_AND_ENABLED:
            case AVAILABLE_AND_ENABLED_KNOWN_ISSUES:
                result = context.getString(R.string.about_location_services_available_enabled);
                break;
            case AVAILABLE_AND_DISABLED:
            case AVAILABLE_AND_DISABLED_KNOWN_ISSUES:
                result = context.getString(R.string.about_location_services_available_disabled);
                break;
            default:
                result = context.getString(R.string.about_location_services_unavailable);
                break;
        }

        return result;
    }

    /**
     * @return information about the state of NFC.
     */
    public String nfcInfo() {
        String result;
        // Same mapping as bleInfo, with the NFC strings. A state built by combineStates(true,
        // false, true), for example, gives about_nfc_available_but_off_known_issues.
        switch (nfcState) {
            case AVAILABLE_AND_ENABLED:
                result = res.getString(R.string.about_nfc_available_and_on);
                break;
            case AVAILABLE_AND_ENABLED_KNOWN_ISSUES:
                result = res.getString(R.string.about_nfc_available_and_on_known_issues);
                break;
            case AVAILABLE_AND_DISABLED:
                result = res.getString(R.string.about_nfc_available_but_off);
                break;
            case AVAILABLE_AND_DISABLED_KNOWN_ISSUES:
                result = res.getString(R.string.about_nfc_available_but_off_known_issues);
                break;
            default:
                result = res.getString(R.string.about_nfc_unavailable);
                break;
        }
        return result;
    }

    /**
     * @return the version of the sim alliance library.
     */
    public String simAllianceApiVersion() {
        return simAllianceApiVersion;
    }

    private String getOpenMobileApiVersion(Context context) {
        String versionName;
        try {
            // Looks up the installed version name of the SIM Alliance Open Mobile API service
            // package. When the package is missing, the not_installed string is shown instead, so
            // this row always has a value.
            versionName = context.getPackageManager()
                    .getPackageInfo("org.simalliance.openmobileapi.service", 0)
                    .versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            versionName = context.getString(R.string.not_installed);
        }
        return versionName;
    }

    /**
     * Fill rows to be displayed in the UI.
     *
     * @param aboutRowBuilder the builder to fill
     */
    void fillRows(final AboutRowBuilder aboutRowBuilder) {
        // add application / sdk info
        aboutRowBuilder.addHeaderRow(R.string.application_info);
        // This label is built by inserting the app name into version_label, so it uses the String
        // overload instead of a resource id.
        aboutRowBuilder.addRowIfValueExists(res.getString(R.string.version_label, res.getString(R.string.app_name)), applicationVersion()); // APP version
        aboutRowBuilder.addRowIfValueExists(R.string.api_version_label, sdkVersion()); // SDK version (Origo)
        aboutRowBuilder.addRowIfValueExists(R.string.about_opening_mode_label, openingModeInfo()); // Allow opening mode
        aboutRowBuilder.addRowIfValueExists(R.string.about_readers_label, availableReaders()); // Number of available readers

        // add endpoint info
        aboutRowBuilder.addHeaderRow(R.string.endpoint_info);
        aboutRowBuilder.addRowIfValueExists(R.string.about_endpoint_status_label, endpointStatus()); // Endpoint status (personalized or not)
        aboutRowBuilder.addRowIfValueExists(R.string.seos_id, seosId()); // Seos ID
        aboutRowBuilder.addRowIfValueExists(R.string.about_server_sync_label, lastServerCommunication()); // Time of last server communication
        aboutRowBuilder.addRowIfValueExists(R.string.endpoint_version_label, seosVersion()); // endpoint version
        aboutRowBuilder.addRowIfValueExists(R.string.environment_label, environment()); // endpoint server

        // add device info
        aboutRowBuilder.addHeaderRow(R.string.device_info);
        aboutRowBuilder.addRowIfValueExists(R.string.about_os_version_label, osVersion()); // OS version
        aboutRowBuilder.addRowIfValueExists(R.string.about_ble_label, bleInfo()); // Ble status
        aboutRowBuilder.addRowIfValueExists(R.string.about_ble_permission_label, blePermission); // BLE permission
        // The check matches execute, so the location rows are only requested where their fields
        // can have been set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            aboutRowBuilder.addRowIfValueExists(R.string.about_location_services_state_label, locationInfo()); // Location services state
            aboutRowBuilder.addRowIfValueExists(R.string.about_location_services_permission_label, locationPermission); // Location permission
        }
        aboutRowBuilder.addRowIfValueExists(R.string.about_nfc_label, nfcInfo()); // NFC status
        aboutRowBuilder.addRowIfValueExists(R.string.about_nfc_permission_label, nfcPermission); // NFC permission
        aboutRowBuilder.addRowIfValueExists(R.string.about_sim_alliance_version_label, simAllianceApiVersion()); // SIM Alliance lib version
    }

    private String getString(int id) {
        return res.getString(id);
    }

    /**
     * Show send email intent
     */
    public static void showSendEmailIntent(final LorvoTorApplication lorvoTorApplication, final ApiService apiService,
                                           final Context context) {

        try {
            // Each call creates its own cached thread pool for the single AboutInfo task.
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new AboutInfo(lorvoTorApplication, apiService, context) {

                @Override
                protected void postExecute() {
                    // Rows are built from the given context's resources, just as the fragment
                    // builds them from its own.
                    AboutRowBuilder aboutRowBuilder = new AboutRowBuilder(context.getResources());
                    fillRows(aboutRowBuilder);
                    String infoText = AboutTextFormatter.asText(aboutRowBuilder);
                    // The access log text is appended after two blank-line separators, below the
                    // formatted rows.
                    infoText = infoText + "\n\n" + AccessLog.getInstance().toString();

                    final String emailSubject = "Seos app logs: " + seosId();
                    // The context is cast to Activity here, so callers must pass an Activity as
                    // context.
                    LogFileEmailHelper.sendMailWithLogFiles((Activity) context, infoText, emailSubject);
                }
            });
        } catch (ActivityNotFoundException e) {
            // Shows a short toast with the send_email_failed string when ActivityNotFoundException
            // reaches this block.
            Toast.makeText(context,
                    context.getResources().getString(R.string.send_email_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Five display states for a device feature. combineStates builds them from availability,
     * enabled state and known issues.
     */
    enum DeviceFeatureState {
        AVAILABLE_AND_ENABLED,
        AVAILABLE_AND_ENABLED_KNOWN_ISSUES,
        AVAILABLE_AND_DISABLED,
        AVAILABLE_AND_DISABLED_KNOWN_ISSUES,
        UNAVAILABLE;

        /**
         * Availability decides first: an unavailable feature is UNAVAILABLE whatever its other
         * flags are. Otherwise the known-issues and enabled flags choose among the four remaining
         * states. For example, (true, true, false) gives AVAILABLE_AND_ENABLED, and (true, false,
         * true) gives AVAILABLE_AND_DISABLED_KNOWN_ISSUES.
         */
        static DeviceFeatureState combineStates(boolean isAvailable, boolean isEnabled, boolean hasKnownIssues) {
            DeviceFeatureState result;
            if (!isAvailable) {
                result = UNAVAILABLE;
            } else {

                // is available
                if (hasKnownIssues) {
                    // available - but with known issues
                    if (isEnabled) {
                        // and it seems to be enabled
                        result = AVAILABLE_AND_ENABLED_KNOWN_ISSUES;
                    } else {
                        // but it seems to be disabled
                        result = AVAILABLE_AND_DISABLED_KNOWN_ISSUES;
                    }
                } else {
                    // available but without known issues
                    if (isEnabled) {
                        // and it seems to be enabled
                        result = AVAILABLE_AND_ENABLED;
                    } else {
                        // but it seems to be disabled
                        result = AVAILABLE_AND_DISABLED;
                    }
                }
            }
            return result;
        }
    }
}

/*
 * Gathers the device and endpoint details shown when reporting an issue and exposes them as
 * display strings. loadDeviceInfo fills the fields from the application's SDK, the stored
 * mobile-access preference and Android's Bluetooth, location and NFC state; the text getters then
 * map the stored DeviceFeatureState values to string resources. Those getters throw an
 * uninitialized-property error while their field is still null, so loadDeviceInfo must run first.
 * getReaderCount reads the SDK's reader list on its own and does not depend on a prior load.
 */
package com.assaabloy.lorvotor.android.presentation.reportissue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.MutableLiveData;

import app.core.main.android.presentation.base.BaseViewModel;
import app.keys.sdk.core.LorvoTorInfo;
import app.keys.sdk.core.LorvoTorSdk;
import app.mobile.client.core.presentation.info.InfoItem;
import app.mobile.client.core.util.device.DeviceUtil;

import com.lorvotor.app.core.util.checker.LocationPermissionChecker;
import app.mobile.access.android.feature.preferences.AppPreferenceHelper;

import com.assaabloy.lorvotor.api.ble.BleSupportHelper;
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.fennevio.lorvotor.android.v3.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ReportIssueViewModel
    extends BaseViewModel {
    /**
     * Serves both as the source of string resources and, through getApplicationContext, as the way
     * to the SDK; its application context must be a MobileAccessApplication, or sdk() throws
     * ClassCastException.
     */
    public final Context application;
    public final AppPreferenceHelper appPreferenceHelper;
    public final MutableLiveData<ArrayList<InfoItem>> logsLiveData;
    /**
     * Filled by loadDeviceInfo; until then each is null, and the guarded getters below throw
     * rather than return that null.
     */
    public String seosId;
    public String keyAccessState;
    public DeviceFeatureState bleState;
    public String deviceId;
    public DeviceFeatureState nfcState;
    public DeviceFeatureState locationServices;
    public String appVersion;
    public String endpointAppVersion;
    public String serverAddress;
    public String origoVersion;
    public String endpointStatus;
    public String lastSyncText;
    public String additionalInfo;
    public String locationPermission;

    /**
     * Stores the preference helper and context and creates an empty logsLiveData; no SDK or device
     * state is read until loadDeviceInfo or getReaderCount is called.
     */
    public ReportIssueViewModel(AppPreferenceHelper appPreferenceHelper,
                                Context application) {
        super();
        this.appPreferenceHelper = appPreferenceHelper;
        this.application = application;
        logsLiveData = new MutableLiveData<>();
    }

    /** The application's SDK, through which the endpoint and the readers are read. */
    private LorvoTorSdk sdk() {
        return ((MobileAccessApplication) application.getApplicationContext()).origoLorvoTorApi;
    }

    /**
     * Three-way status shared by Bluetooth, location services and NFC: UNAVAILABLE when the device
     * lacks the feature, or for location when the setting cannot be read; otherwise the feature is
     * split by whether it is switched on.
     */
    public enum DeviceFeatureState {
        AVAILABLE_AND_ENABLED,
        AVAILABLE_AND_DISABLED,
        UNAVAILABLE
    }

    public final int getReaderCount() {
        // A new wrapper is built around the SDK's controller on each call, so the count comes from
        // the reader list as it stands at that moment.
        OrigoReaderConnectionController readerConnection = new OrigoReaderConnectionController(sdk().getLorvoTorApi().getReaderConnectionController());
        Objects.requireNonNull(readerConnection);
        // Inlined SDK accessor together with its call-counter bookkeeping
        int counter = OrigoReaderConnectionController.writeCounter + 99;
        OrigoReaderConnectionController.stateCounter = counter % 128;
        int parity = counter % 2;
        int countReaders = readerConnection.connectionController.listReaders().size();
        int previousCounter = OrigoReaderConnectionController.writeCounter;
        int sum = (previousCounter ^ 0x14) + ((previousCounter & 0x14) << 1);
        int nextCounter = ((sum | 0xffffffff) << 1) - ~sum;
        OrigoReaderConnectionController.stateCounter = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            return countReaders;
        }
        throw null;
    }

    /**
     * Runs its reads in a fixed order, each assigning one field: endpoint id and status, last sync
     * time, versions and server address, key-access mode, then Bluetooth, location, device id,
     * location permission and NFC. A failure partway, such as an unexpected preference ordinal,
     * leaves every later field unset.
     */
    public final void loadDeviceInfo() {
        LorvoTorInfo lorvoTorInfo = sdk().getLorvoTor();
        Intrinsics.checkNotNullExpressionValue(lorvoTorInfo, "lorvoTor");

        String seosId;
        // A personalized endpoint gives its id; otherwise an empty string is stored, so getSeosId
        // returns empty text instead of throwing.
        if (lorvoTorInfo.getEndpointInfo().isPersonalized()) {
            seosId = lorvoTorInfo.getEndpointInfo().getSeosId();
            Intrinsics.checkNotNullExpressionValue(seosId, "lorvoTor.endpointInfo.seosId");
        } else
            seosId = "";

        this.seosId = seosId;

        String userText;
        // The same personalization check chooses the status text, so the id and the status always
        // describe the same endpoint state within one call.
        if (lorvoTorInfo.getEndpointInfo().isPersonalized()) {
            // The number of keys is passed as the format argument, so three keys put 3 into the
            // personalized text.
            int lorvoTorCount = lorvoTorInfo.listLorvoTor().size();
            userText =
                this.application.getString(R.string.endpoint_personalized_with_keys, lorvoTorCount);
        } else {
            userText = this.application.getString(R.string.vault_not_personalised);
        }

        Intrinsics.checkNotNullExpressionValue(userText, "if (lorvoTor.endpointI\u2026t_personalised)\n        }");
        this.endpointStatus = userText;

        // Inlined SDK accessors together with their call-counter bookkeeping
        EndpointInfo endpointInfo = lorvoTorInfo.getEndpointInfo();
        Objects.requireNonNull(endpointInfo);
        int syncCounter = OrigoEndpointInfo.stateA;
        int xorPart = syncCounter ^ 0x29;
        int carryPart = -(-((syncCounter & 0x29) << 1));
        int syncSum = (xorPart ^ carryPart) + ((carryPart & xorPart) << 1);
        OrigoEndpointInfo.stateB = syncSum % 128;
        int syncParity = syncSum % 2;
        Date lastServerSyncDate = endpointInfo.getLastServerSyncDate();
        int afterSyncCounter = OrigoEndpointInfo.stateA + 79;
        OrigoEndpointInfo.stateB = afterSyncCounter % 128;
        if (afterSyncCounter % 2 == 0) {
            int guard = 81 / 0;
        }

        // Formats the last sync time with the given flags against the application context; a null
        // sync date would throw NullPointerException at getTime.
        String nextLiveSync =
            DateUtils.formatDateTime(this.application,
                lastServerSyncDate.getTime(), 21);
        Intrinsics.checkNotNullExpressionValue(nextLiveSync,
            "getLastServerSync(mobile\u2026tInfo.lastServerSyncDate)");

        lastSyncText = nextLiveSync;

        EndpointInfo versionEndpointInfo = lorvoTorInfo.getEndpointInfo();
        Objects.requireNonNull(versionEndpointInfo);
        int versionCounter = OrigoEndpointInfo.stateB + 15;
        OrigoEndpointInfo.stateA = versionCounter % 128;
        int versionParity = versionCounter % 2;
        String endpointVersion = versionEndpointInfo.getEndpointAppVersion();
        int currentCounter = OrigoEndpointInfo.stateA;
        int andPart = currentCounter & 0x51;
        int orPart = currentCounter | 0x51;
        int versionSum = ((andPart | orPart) << 1) - (orPart ^ andPart);
        OrigoEndpointInfo.stateB = versionSum % 128;
        if (versionSum % 2 == 0) {
            throw null;
        }

        endpointAppVersion = endpointVersion;
        // Read from a fresh endpoint info and stored as the SDK returns it, without a null check.
        serverAddress = lorvoTorInfo.getEndpointInfo().getDirectDownloadURL();
        origoVersion = LorvoTorSdk.getApiVersion();

        appVersion = "4.0.2 (230621894)";

        // Maps the preference's enum by ordinal: 0 to active, 1 to unlocked, 2 to always. Any
        // other ordinal throws NoWhenBranchMatchedException, so reordering or adding constants in
        // that enum needs a matching change here.
        switch (this.appPreferenceHelper.getAllowMobileAccessWhen().ordinal()) {
            case 0:
                String activeString = this.application.getString(R.string.active);
                Intrinsics.checkNotNullExpressionValue(activeString, "application.getString(R.string.active)");
                this.keyAccessState = activeString;
                break;

            case 1:
                String launchString =
                    this.application.getString(R.string.unlocked);
                Intrinsics.checkNotNullExpressionValue(launchString, "application.getString(\n \u2026ng.unlocked\n            )");
                this.keyAccessState = launchString;
                break;

            case 2:
                String alwaysString = this.application.getString(R.string.always);
                Intrinsics.checkNotNullExpressionValue(alwaysString, "application.getString(\n \u2026ring.always\n            )");
                this.keyAccessState = alwaysString;
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        DeviceFeatureState deviceFeatureState;

        Intrinsics.checkNotNullParameter(application, "context");
        // Bluetooth is UNAVAILABLE whenever BLE is unsupported, even if an adapter exists and is
        // on; with support, the adapter's enabled flag picks between the two available states, and
        // a missing adapter counts as disabled.
        boolean supportsBle = BleSupportHelper.supportsBle(application);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isAdapterEnabled;

        if (bluetoothAdapter != null) {
            isAdapterEnabled = bluetoothAdapter.isEnabled();
        } else
            isAdapterEnabled = false;

        if (!supportsBle)
            deviceFeatureState = DeviceFeatureState.UNAVAILABLE;

        else {
            DeviceFeatureState adapterState;

            if (isAdapterEnabled)
                adapterState = DeviceFeatureState.AVAILABLE_AND_ENABLED;

            else
                adapterState = DeviceFeatureState.AVAILABLE_AND_DISABLED;

            deviceFeatureState = adapterState;
        }

        this.bleState = deviceFeatureState;

        String blePermission =
            this.application.getString(ContextCompat.checkSelfPermission(application,
                Manifest.permission.BLUETOOTH)
                == PackageManager.PERMISSION_GRANTED ? R.string.ble_permitted
                : R.string.ble_not_permitted);
        Intrinsics.checkNotNullExpressionValue(blePermission, "if (ContextCompat.checkS\u2026string.ble_not_permitted)");

        try {
            DeviceFeatureState locationState;
            // Any nonzero location_mode counts as enabled; a device without that setting raises
            // SettingNotFoundException, which is reported as UNAVAILABLE.
            if (Settings.Secure.getInt(this.application.getContentResolver(), "location_mode") != 0) {
                locationState = DeviceFeatureState.AVAILABLE_AND_ENABLED;

            } else {
                locationState = DeviceFeatureState.AVAILABLE_AND_DISABLED;
            }

            deviceFeatureState = locationState;

        } catch (Settings.SettingNotFoundException ex) {
            deviceFeatureState = DeviceFeatureState.UNAVAILABLE;
        }
        // Assigned after the try, so both the value read from the setting and the UNAVAILABLE
        // fallback end up in locationServices.
        this.locationServices = deviceFeatureState;
        // The device id and the location-permission text come from helper utilities and are stored
        // exactly as returned.
        this.deviceId = DeviceUtil.INSTANCE.getDeviceId(application);
        this.locationPermission = LocationPermissionChecker.Companion.getStatusText(application);

        Intrinsics.checkNotNullParameter(application, "context");
        // NFC follows the Bluetooth pattern: without the NFC system feature it is UNAVAILABLE;
        // otherwise the default adapter's enabled flag decides, and no adapter counts as disabled.
        boolean hasNfcFeature =
            application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);

        Intrinsics.checkNotNullParameter(this.application, "context");
        Context context = this.application;
        boolean isAdapterResumed = false;
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);

        if (nfcAdapter != null)
            isAdapterResumed = nfcAdapter.isEnabled();

        if (!hasNfcFeature)
            deviceFeatureState = DeviceFeatureState.UNAVAILABLE;

        else {
            if (isAdapterResumed)
                deviceFeatureState = DeviceFeatureState.AVAILABLE_AND_ENABLED;

            else
                deviceFeatureState = DeviceFeatureState.AVAILABLE_AND_DISABLED;
        }

        this.nfcState = deviceFeatureState;
        String nfcPermission =
            this.application.getString(ContextCompat.checkSelfPermission(this.application,
                Manifest.permission.NFC)
                == PackageManager.PERMISSION_GRANTED ? R.string.nfc_permitted
                : R.string.nfc_not_permitted);
        Intrinsics.checkNotNullExpressionValue(nfcPermission, "if (ContextCompat.checkS\u2026string.nfc_not_permitted)");
    }

    /**
     * Converts bleState to its display string; while bleState is still null, which means
     * loadDeviceInfo has not run, it throws an uninitialized-property error.
     */
    public final String getBleStateText() {
        if (this.bleState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bleState");
            throw null;
        }
        String state;
        switch (this.bleState) {
            case UNAVAILABLE:
                String unavailable =
                    this.application.getString(R.string.ble_unavailable);
                state = "application.getString(R.string.ble_unavailable)";
                Intrinsics.checkNotNullExpressionValue(unavailable, state);
                return unavailable;

            case AVAILABLE_AND_DISABLED:
                String disabled =
                    this.application.getString(R.string.ble_available_but_off);
                state = "application.getString(R.\u2026ng.ble_available_but_off)";
                Intrinsics.checkNotNullExpressionValue(disabled, state);
                return disabled;

            case AVAILABLE_AND_ENABLED:
                String on =
                    this.application.getString(R.string.ble_available_and_on);
                state = "application.getString(R.\u2026ing.ble_available_and_on)";
                Intrinsics.checkNotNullExpressionValue(on, state);
                return on;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the stored id, which is empty for a non-personalized endpoint; only an id that was
     * never loaded throws.
     */
    public final String getSeosId() {
        String mobileKeySeosID = this.seosId;
        if (mobileKeySeosID != null) {
            return mobileKeySeosID;
        }
        Intrinsics.throwUninitializedPropertyAccessException("seosId");
        throw null;
    }

    /**
     * Same mapping as getBleStateText, applied to locationServices, where UNAVAILABLE also covers
     * a device with no readable location setting.
     */
    public final String getLocationServicesText() {
        if (this.locationServices == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationServices");
            throw null;
        }
        String location;
        switch (this.locationServices) {
            case UNAVAILABLE:
                String unavailable =
                    this.application.getString(R.string.location_services_unavailable);

                location = "application.getString(R.\u2026ion_services_unavailable)";
                Intrinsics.checkNotNullExpressionValue(unavailable, location);
                return unavailable;

            case AVAILABLE_AND_DISABLED:
                String disabled =
                    this.application.getString(R.string.location_services_available_disabled);

                location = "application.getString(\n \u2026le_disabled\n            )";
                Intrinsics.checkNotNullExpressionValue(disabled, location);
                return disabled;

            case AVAILABLE_AND_ENABLED:
                String enabled =
                    this.application.getString(R.string.location_services_available_enabled);

                location = "application.getString(\n \u2026ble_enabled\n            )";
                Intrinsics.checkNotNullExpressionValue(enabled, location);
                return enabled;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same mapping applied to nfcState; the default branch is reached only if DeviceFeatureState
     * gains a constant that has no case here.
     */
    public final String getNfcStateText() {
        if (this.nfcState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nfcState");
            throw null;
        }
        String state;
        switch (this.nfcState) {
            case UNAVAILABLE:
                String unavailable =
                    this.application.getString(R.string.nfc_unavailable);

                state = "application.getString(R.string.nfc_unavailable)";
                Intrinsics.checkNotNullExpressionValue(unavailable, state);
                return unavailable;

            case AVAILABLE_AND_DISABLED:
                String disabled =
                    this.application.getString(R.string.nfc_available_but_off);

                state = "application.getString(R.\u2026ng.nfc_available_but_off)";
                Intrinsics.checkNotNullExpressionValue(disabled, state);
                return disabled;

            case AVAILABLE_AND_ENABLED:
                String on =
                    this.application.getString(R.string.nfc_available_and_on);

                state = "application.getString(R.\u2026ing.nfc_available_and_on)";
                Intrinsics.checkNotNullExpressionValue(on, state);
                return on;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

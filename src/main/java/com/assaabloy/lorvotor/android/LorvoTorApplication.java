package com.assaabloy.lorvotor.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.about.AccessLog;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.android.extensions.ble.BurstScanOpeningTrigger;
import com.assaabloy.lorvotor.android.extensions.wear.MessagingApiGoogleImpl;
import com.assaabloy.lorvotor.android.extensions.wear.WearManager;
import com.assaabloy.lorvotor.android.extensions.wear.WearMessageSender;
import com.assaabloy.lorvotor.android.extensions.widgets.UnlockNotification;
import com.assaabloy.lorvotor.android.reader.ReaderFeedbackController;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.assaabloy.lorvotor.android.settings.RestrictContactless;
import com.assaabloy.lorvotor.android.util.ForegroundBackgroundNotifier;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraDataCache;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.hce.OrigoHceConnectionCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The drawer app's Application: holds its preferences, state, manifest entries, the cache of the
 * keys' extra data, and its way to the keys (the Origo facade OrigoApiHolder, and ApiService over
 * its OrigoLorvoTor). Activities, fragments, services and receivers of the drawer app reach it
 * through get(context) or a cast of their application context.
 */
public class LorvoTorApplication extends Application
        implements ForegroundBackgroundNotifier.ForegroundBackgroundListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(LorvoTorApplication.class);

    public LorvoTorPreferences preferences;
    /** Whether one of the app's activities is showing. */
    public boolean inForeground = false;
    /** Whether an invitation code handed to the app at launch still waits to be registered. */
    public boolean invitationPending = false;

    private ApplicationState applicationState;
    private ManifestEntries manifestEntries;
    private MobileKeyExtraDataCache extraDataCache;
    private ForegroundBackgroundNotifier foregroundBackgroundNotifier;
    private ApiService apiService;
    private String launchInviteCode;
    private boolean uninstalling = false;
    private boolean inRestart = false;
    private ContactlessService contactlessService;
    private RestrictContactless restrictContactless;
    private WearManager wearManager;

    public static LorvoTorApplication get(Context context) {
        return (LorvoTorApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOGGER.debug("onCreate");
        preferences = new LorvoTorPreferences(this);
        applicationState = new ApplicationState();
        manifestEntries = readManifestEntries();
        extraDataCache = new MobileKeyExtraDataCache(this);
        foregroundBackgroundNotifier = new ForegroundBackgroundNotifier(this, this);
        foregroundBackgroundNotifier.register();
    }

    private ManifestEntries readManifestEntries() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                return ManifestEntries.initializeFromManifest(metaData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.warn("Could not read the manifest's meta-data", e);
        }
        return ManifestEntries.defaultSettings();
    }

    /** The Origo facade, created on first use. */
    public OrigoApiHolder getLorvoTorApi() {
        return OrigoApiHolder.getInstance();
    }

    /** The keys of this device, as the Origo facade hands them out. */
    public OrigoLorvoTor getLorvoTor() {
        return getLorvoTorApi().getOrCreateOrigoLorvoTor();
    }

    /** The app's way to the keys, created over getLorvoTor() on first use. */
    public synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new ApiService(getLorvoTor(), preferences);
        }
        return apiService;
    }

    public LorvoTorPreferences getPreferences() {
        return preferences;
    }

    public ApplicationState getApplicationState() {
        return applicationState;
    }

    public ManifestEntries getManifestEntries() {
        return manifestEntries;
    }

    public MobileKeyExtraDataCache getExtraDataCache() {
        return extraDataCache;
    }

    public String getLaunchInviteCode() {
        return launchInviteCode;
    }

    public void setLaunchInviteCode(String launchInviteCode) {
        this.launchInviteCode = launchInviteCode;
        invitationPending = launchInviteCode != null;
    }

    public boolean isUninstalling() {
        return uninstalling;
    }

    public void setUninstalling(boolean uninstalling) {
        this.uninstalling = uninstalling;
    }

    public boolean isInRestart() {
        return inRestart;
    }

    public void setIsInRestart(boolean inRestart) {
        this.inRestart = inRestart;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Asks for contactless (NFC and BLE opening) to be turned on or off again as the settings, the
     * permissions and the app's state now say; RestrictContactless decides. The contactless chain
     * is built on the first call once the endpoint's set-up is complete.
     */
    public void toggleContactless() {
        LOGGER.debug("toggleContactless, in foreground: {}", inForeground);
        if (restrictContactless == null) {
            if (getApiService().isCachedJalbeBexComplete()) {
                startContactless();
            }
        } else {
            restrictContactless.decideContactlessOnOrOff();
        }
    }

    /**
     * Builds the contactless chain over the Origo facade: ContactlessService (open requests, scan
     * and HCE with feedback and the access log), the watch's side when the Wear app is installed,
     * and RestrictContactless, which applies the "allow mobile access when" setting from now on.
     */
    private void startContactless() {
        OrigoLorvoTor lorvoTor = getLorvoTor();
        BurstScanOpeningTrigger burstScanOpeningTrigger = new BurstScanOpeningTrigger();
        contactlessService = new ContactlessService(this, lorvoTor, preferences,
                new ReaderFeedbackController(this, preferences), AccessLog.getInstance(),
                getLorvoTorApi().getConnectionController(), new OrigoReaderConnectionCallback(this),
                new OrigoHceConnectionCallback(this), burstScanOpeningTrigger, burstScanOpeningTrigger);
        if (WearManager.isWearManagerAppInstalled(this)) {
            wearManager = new WearManager(this, new OrigoReaderConnectionCallback(this),
                    LocalBroadcastManager.getInstance(this), preferences,
                    new WearMessageSender(this, new MessagingApiGoogleImpl()));
            wearManager.startup();
            contactlessService.addReadersInRangeListener(wearManager);
        }
        restrictContactless = new RestrictContactless(this, preferences, lorvoTor, contactlessService,
                new UnlockNotification(this, preferences, lorvoTor));
        restrictContactless.create();
    }

    @Override
    public void onBecameForeground() {
        inForeground = true;
        toggleContactless();
    }

    @Override
    public void onBecameBackground() {
        inForeground = false;
        toggleContactless();
    }
}

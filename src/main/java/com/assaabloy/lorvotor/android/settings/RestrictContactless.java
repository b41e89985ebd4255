/*
 * Starts and stops the contactless foreground service according to the stored access-mode
 * preference and the current screen, keyguard and app-foreground state. create first applies the
 * preference and the Twist and Go and Seamless opening triggers, then enables ADF selection. It
 * then registers for screen, user-present, foreground/background, preference and LorvoTor change
 * events, which destroy unregisters. Each of those events funnels into decideContactlessOnOrOff,
 * which recomputes whether contactless should run and calls toggleContactless. Foreground and
 * background changes also switch the BLE scan mode between performance and power saving.
 */
package com.assaabloy.lorvotor.android.settings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.android.extensions.widgets.UnlockNotification;
import com.assaabloy.lorvotor.android.util.ForegroundBackgroundNotifier;
import com.assaabloy.lorvotor.android.util.ScreenOnOffReceiver;
import com.assaabloy.lorvotor.android.util.UserPresentReceiver;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.domain.Oid;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTorListener;
import com.selbevia.origo.api.ble.OrigoOpeningTrigger;
import com.selbevia.origo.api.ble.OrigoScanMode;
import com.selbevia.origo.api.ble.OrigoSeamlessOpeningTrigger;
import com.selbevia.origo.api.ble.OrigoTwistAndGoOpeningTrigger;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestrictContactless implements
        UserPresentReceiver.OnUserPresentListener,
        ScreenOnOffReceiver.OnScreenOnOffListener,
        ForegroundBackgroundNotifier.ForegroundBackgroundListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        OrigoLorvoTorListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestrictContactless.class);

    private final Context context;
    private final LorvoTorPreferences lorvoTorPreferences;
    private final OrigoLorvoTor lorvoTor;
    private final ContactlessService contactlessService;
    private final UnlockNotification unlockNotification;

    private final ScreenOnOffReceiver screenOnOffReceiver;
    private final UserPresentReceiver userPresentReceiver;
    private ForegroundBackgroundNotifier foregroundBackgroundNotifier;

    /**
     * Set only by the foreground/background callbacks and false until the first
     * onBecameForeground, so IN_FOREGROUND keeps contactless off before then.
     */
    private boolean inForeground = false;
    private boolean contactlessOn = false;

    public RestrictContactless(Application application, LorvoTorPreferences lorvoTorPreferences, OrigoLorvoTor lorvoTor, ContactlessService contactlessService, UnlockNotification unlockNotification) {
        this.lorvoTor = lorvoTor;
        this.contactlessService = contactlessService;
        this.lorvoTorPreferences = lorvoTorPreferences;
        this.context = application.getApplicationContext();
        this.unlockNotification = unlockNotification;

        userPresentReceiver = new UserPresentReceiver(this, application);
        screenOnOffReceiver = new ScreenOnOffReceiver(this, application);
        foregroundBackgroundNotifier = new ForegroundBackgroundNotifier(this, application);
    }

    public void create(){
        decideContactlessOnOrOff();
        updateTwistAndGo();
        updateSeamless();
        // The decision and the trigger setup run before any listener is registered, so the service
        // state is set once even if no event ever arrives.
        enableContactLess();

        lorvoTor.addListener(this);
        userPresentReceiver.register();
        screenOnOffReceiver.register();
        foregroundBackgroundNotifier.register();
        lorvoTorPreferences.registerListener(this);
    }

    public void destroy(){
        userPresentReceiver.unRegister();
        screenOnOffReceiver.unRegister();
        foregroundBackgroundNotifier.unRegister();
        lorvoTorPreferences.unregisterListener(this);
        lorvoTor.removeListener(this);
    }

    public void toggleContactless(boolean start) {
        contactlessOn = start;
        if (start) {
            // Each start passes a newly built notification that reflects the current
            // unlock-notification setting.
            contactlessService.startForeground(unlockNotification.createNotification(context, lorvoTorPreferences.getUnlockNotificationEnabled()));
        } else {
            contactlessService.stop();
        }
    }

    /** Whether contactless was last turned on (true) or off by this restriction. */
    public boolean isContactlessOn() {
        return contactlessOn;
    }

    protected boolean isUserPresent() {
        LOGGER.info("isUserPresent()");
        boolean screenOn = screenOnOffReceiver.isScreenOn();
        boolean keyGuardVisible = userPresentReceiver.isKeyGuardVisisble();
        LOGGER.debug("screenOn: " + screenOn + ", keyGuardVisible:" + keyGuardVisible );
        // The user counts as present only when the screen is on and the keyguard is not showing.
        // For example, screen on with the lock screen visible gives false.
        return screenOn && !keyGuardVisible;
    }

    public void decideContactlessOnOrOff() {
        AllowMobileAccessWhen allowMobileAccessWhen = lorvoTorPreferences.getAllowMobileAccessWhen();

        boolean start;
        // Maps the preference to a run/stop decision: SCREEN_UNLOCKED needs the user present,
        // SCREEN_ON only the screen on, and IN_FOREGROUND the app in front. ALWAYS or any other
        // value always runs.
        switch (allowMobileAccessWhen) {
            case SCREEN_UNLOCKED:
                start = isUserPresent();
                break;
            case SCREEN_ON:
                start = screenOnOffReceiver.isScreenOn();
                break;
            case IN_FOREGROUND:
                start = inForeground;
                break;
            case ALWAYS:
            default:
                start = true;
                break;
        }

        // Called on every decision, even when the result equals contactlessOn, so the service is
        // started or stopped again each time.
        toggleContactless(start);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (lorvoTorPreferences.isAllowMobileAccessWhenKey(key)) {
            decideContactlessOnOrOff();

        } else if (lorvoTorPreferences.isRssiSetting(key)) {
            // RSSI changes are pushed straight into the shared scan configuration from the current
            // preference value.
            OrigoApiHolder.getInstance()
                    .getConnectionController()
                    .scanConfiguration()
                    .setRssiSensitivity(lorvoTorPreferences.rssiSensitivity());

        } else if(lorvoTorPreferences.remoteOpenWithSeamlessKey().equals(key)){
            updateSeamless();

        } else if (lorvoTorPreferences.remoteOpenWithMotionKey().equals(key)){
            updateTwistAndGo();
        } else if (lorvoTorPreferences.isUnlockNotificationKey(key)) {
            // Re-running the decision hands the service a new notification built with the changed
            // setting whenever contactless is on.
            decideContactlessOnOrOff();
        }
    }

    private void updateTwistAndGo() {
        List<OrigoOpeningTrigger> rootOpeningTrigger = OrigoApiHolder.getInstance().getConnectionController().scanConfiguration().getRootOpeningTrigger().getOpeningTriggers();

        // Only the first Twist and Go trigger in the root trigger list is updated; if none is
        // present, nothing changes.
        for (OrigoOpeningTrigger openingTrigger : rootOpeningTrigger){
            if (openingTrigger instanceof OrigoTwistAndGoOpeningTrigger){
                openingTrigger.setEnabled(lorvoTorPreferences.remoteOpenWithMotion());
                break;
            }
        }
    }

    private void updateSeamless() {
        List<OrigoOpeningTrigger> rootOpeningTrigger = OrigoApiHolder.getInstance().getConnectionController().scanConfiguration().getRootOpeningTrigger().getOpeningTriggers();

        for (OrigoOpeningTrigger openingTrigger : rootOpeningTrigger){
            if (openingTrigger instanceof OrigoSeamlessOpeningTrigger){
                openingTrigger.setEnabled(lorvoTorPreferences.remoteOpenWithSeamless());
                break;
            }
        }
    }

    @Override
    public void onScreenOn(){
        LOGGER.debug("onScreeOn");
        decideContactlessOnOrOff();
    }

    @Override
    public void onScreenOff() {
        LOGGER.debug("onScreenOff");
        decideContactlessOnOrOff();
    }

    @Override
    public void onUserPresent() {
        LOGGER.debug("onUserPresent");
        decideContactlessOnOrOff();
    }

    @Override
    public void onBecameForeground() {
        inForeground = true;
        // Foreground uses the performance scan mode and background the power-saving mode, and the
        // mode is switched before the decision is recomputed.
        contactlessService.setBleMode(OrigoScanMode.OPTIMIZE_PERFORMANCE);
        decideContactlessOnOrOff();
    }

    @Override
    public void onBecameBackground() {
        inForeground = false;
        contactlessService.setBleMode(OrigoScanMode.OPTIMIZE_POWER_CONSUMPTION);
        decideContactlessOnOrOff();
    }

    @Override
    public void onLorvoTorChanged(int resultCode) {
        // Any LorvoTor change re-evaluates the decision, whatever the result code.
        decideContactlessOnOrOff();
    }

    private void enableContactLess() {
        Session session = null;
        try {
            LOGGER.debug("activateContactless");
            // Opens an admin Seos session just to run the global enable ADF selection command. Any
            // failure is only logged, and the finally block closes the session whether or not the
            // command succeeded.
            session = lorvoTor.openSeosAccessApiSession(OrigoLorvoTor.ADMIN_SESSION_PARAMS);
            session.execute(Commands.globalEnableDisableAdfSelection(Oid.State.ENABLED));
        } catch (Exception e) {
            LOGGER.warn("Unable to enable contactless", e );
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
}

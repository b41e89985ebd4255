/*
 * Connects reader opening over BLE scanning and HCE with user feedback and the access log. The
 * constructor registers a receiver for the package-prefixed open action, which
 * `getBroadCastIntent` and `sendBroadCast` produce. The constructor also registers this object for
 * reader and HCE events. A received open request goes to `burstOpen`: if nothing is scanning, it
 * starts a temporary high-performance scan through the burst trigger; otherwise it asks the unlock
 * trigger to open the nearest reader or a named one. `start` and `startForeground` begin scanning
 * and enable HCE only when the endpoint has keys, and `stop` undoes both. `onBurstScanFinished`
 * restores the scan mode that was in use before a burst.
 */
package com.assaabloy.lorvotor.android.extensions;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.about.AccessLog;
import com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus;
import com.assaabloy.lorvotor.android.component.configuration.LocationPermissionChecker;
import com.assaabloy.lorvotor.android.extensions.ble.BurstScanOpeningTrigger;
import com.assaabloy.lorvotor.android.extensions.ble.UnlockActionOpeningTrigger;
import com.assaabloy.lorvotor.android.extensions.widgets.UnlockNotification;
import com.assaabloy.lorvotor.android.reader.ReaderFeedbackController;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener;
import com.selbevia.origo.api.ble.OrigoReaderConnectionParams;
import com.selbevia.origo.api.ble.OrigoScanMode;
import com.selbevia.origo.api.hce.OrigoHceConnectionCallback;
import com.selbevia.origo.api.hce.OrigoHceConnectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactlessService implements OrigoReaderConnectionListener, OrigoHceConnectionListener, BurstScanOpeningTrigger.BurstScanFinishedListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(ContactlessService.class);

    public static final String EXTRA_SPECIFIC_READER = "KEY_EXTRA_OPEN_SPECIFIC_READER";
    public static final String EXTRA_OPEN_REQUESTED_BY = "KEY_EXTRA_OPEN_REQUESTED_BY";
    /**
     * Appended to the package name both when the intent is built and in the receiver's filter, so
     * the action string matches only within the same package.
     */
    public static final String INTENT_OPEN_ACTION = ".UNLOCK_EXTRA_OPEN_ACTION";
    public static final String EXTRA_OPEN_READER_RESULT = "KEY_EXTRA_OPEN_READER_RESULT";

    public static long lastFeedback = 0L;
    public static final long FEEDBACK_DELAY = 500L;

    private final Context context;

    private final OrigoLorvoTor lorvoTor;
    private LorvoTorPreferences lorvoTorPreferences;
    private ReaderFeedbackController feedbackController;
    private AccessLog accessLog;

    private final OrigoReaderConnectionController controller;
    private final BurstScanOpeningTrigger burstScanOpeningTrigger;

    private UnlockActionOpeningTrigger unlockActionOpeningTrigger;

    public ContactlessService(final Context context,
                              OrigoLorvoTor lorvoTor,
                              LorvoTorPreferences lorvoTorPreferences,
                              ReaderFeedbackController feedbackController,
                              AccessLog accessLog,
                              OrigoReaderConnectionController contactlessController,
                              OrigoReaderConnectionCallback contactlessCallback,
                              OrigoHceConnectionCallback hceCallback,
                              UnlockActionOpeningTrigger unlockActionOpeningTrigger,
                              BurstScanOpeningTrigger burstScanOpeningTrigger) {
        this.context = context;
        this.lorvoTor = lorvoTor;
        this.lorvoTorPreferences = lorvoTorPreferences;
        this.feedbackController = feedbackController;
        this.accessLog = accessLog;
        this.controller = contactlessController;
        this.unlockActionOpeningTrigger = unlockActionOpeningTrigger;
        this.burstScanOpeningTrigger = burstScanOpeningTrigger;
        // `RECEIVER_NOT_EXPORTED` means broadcasts from other apps are not delivered to this
        // receiver. It stays registered on the given context for as long as that context keeps it.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String specificReader = intent.getStringExtra(EXTRA_SPECIFIC_READER);
                if (intent.hasExtra(EXTRA_OPEN_REQUESTED_BY)) {
                    String value = intent.getStringExtra(EXTRA_OPEN_REQUESTED_BY);
                    OrigoOpenRequestedBy requestedBy;
                    try {
                        // `valueOf` throws `IllegalArgumentException` for a name that is not a
                        // constant and `NullPointerException` for null; both fall back to DEFAULT.
                        // For example, "FOO" becomes DEFAULT.
                        requestedBy = OrigoOpenRequestedBy.valueOf(value);
                    } catch (IllegalArgumentException | NullPointerException e) {
                        LOGGER.warn("Unknown open requester: {}", value);
                        requestedBy = OrigoOpenRequestedBy.DEFAULT;
                    }
                    burstOpen(requestedBy, specificReader);
                } else {
                    // With no requester extra the request counts as DEFAULT. `specificReader` may
                    // be null here, which later selects the nearest reader.
                    burstOpen(OrigoOpenRequestedBy.DEFAULT, specificReader);
                }
            }
        }, new IntentFilter(context.getPackageName() + INTENT_OPEN_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        contactlessCallback.registerReceiver(this);
        hceCallback.registerReceiver(this);
    }

    public static Intent getBroadCastIntent(Context context,
                                            OrigoOpenRequestedBy openRequestedBy,
                                            String specificReaderRef) {
        Intent intent = new Intent(context.getPackageName() + INTENT_OPEN_ACTION);
        intent.setPackage(context.getPackageName());
        // Stored by `name()` so that the receiver can turn it back into the enum with `valueOf`.
        intent.putExtra(EXTRA_OPEN_REQUESTED_BY, openRequestedBy.name());
        // A null or empty reader reference is left out, so the receiver reads null and treats the
        // request as one for the nearest reader.
        if (!TextUtils.isEmpty(specificReaderRef)) {
            intent.putExtra(EXTRA_SPECIFIC_READER, specificReaderRef);
        }
        return intent;
    }

    public static void sendBroadCast(Context context, OrigoOpenRequestedBy openRequestedBy) {
        context.sendBroadcast(getBroadCastIntent(context, openRequestedBy, null));
    }

    public static void sendBroadCast(Context context, OrigoOpenRequestedBy openRequestedBy, String specificReaderRef) {
        context.sendBroadcast(getBroadCastIntent(context, openRequestedBy, specificReaderRef));
    }

    /**
     * The notification's content depends on the user's unlock notification setting.
     */
    public void start() {
        startForeground(new UnlockNotification(
                context,
                feedbackController.preferences,
                lorvoTor).createNotification(context,
                lorvoTorPreferences.getUnlockNotificationEnabled()));
    }

    public void startForeground(Notification notification) {
        //do not start scanning if we have no keys or api is not initialized
        if (endpointHasKeys()) {
            // The timeout is replaced by the value `OrigoApiHolder` returns for the current one,
            // then logged, before any scan starts.
            OrigoReaderConnectionParams params = controller.scanConfiguration().getReaderConnectionParams();

            params.setConnectionTimeout(OrigoApiHolder.getInstance().getConnectionTimeout(params.getConnectionTimeout()));
            LOGGER.info("Current connection timeout: {}", params.getConnectionTimeout());

            // A null notification changes only the log message; it is passed on to
            // `startForegroundScan` unchanged.
            if (notification == null) {
                LOGGER.debug("Starting scanning");
            } else {
                LOGGER.debug("Starting foreground scanning");
            }

            // BLE scanning starts only with location permission, but HCE is enabled regardless, so
            // NFC opening can work without location access.
            if (hasLocationPermissions(context)) {
                controller.startForegroundScan(1, notification);
            }

            controller.enableHce();
        } else {
            // Without keys, scan state 1 is applied and HCE is left as it is.
            controller.applyScanState(1);
            LOGGER.debug("Don't start scanning because we have no keys or api is not initialized");
        }
    }

    private boolean hasLocationPermissions(Context context) {
        return LocationPermissionChecker.isLocationPermissionEnabled(context);
    }

    public void setBleMode(OrigoScanMode origoScanMode) {
        controller.scanConfiguration().setScanMode(origoScanMode);
    }

    /**
     * Applies the same scan state as the no-keys branch of `startForeground` and also turns HCE
     * off.
     */
    public void stop() {
        controller.applyScanState(1);
        controller.disableHce();
    }

    /**
     * Starts a burst scan when not scanning yet, otherwise asks the opening trigger to open a reader.
     *
     * @param openRequestedBy is the source of the open action
     */
    private void burstOpen(OrigoOpenRequestedBy openRequestedBy, String specificReaderRef) {
        // Has three outcomes: start a burst scan, forward the request to a running scan, or report
        // no keys to a WEAR requester.
        if (endpointHasKeys()) {
            if (!controller.isScanning()) {
                // current scanning mode
                OrigoScanMode mode = controller.scanConfiguration().getScanMode();

                // Scanning feedback is given only when the burst trigger accepts the request; the
                // mode switch and the scan below happen either way.
                if(burstScanOpeningTrigger.burst(this, mode, specificReaderRef, openRequestedBy)) {
                    feedbackController.scanningForReaderIfApplicable();
                }

                controller.scanConfiguration().setScanMode(OrigoScanMode.OPTIMIZE_PERFORMANCE);

                UnlockNotification unlockNotification = new UnlockNotification(
                        context,
                        feedbackController.preferences,
                        lorvoTor);

                controller.startForegroundScan(1, unlockNotification.createNotification(context,
                        lorvoTorPreferences.getUnlockNotificationEnabled()));
            } else {
                // service already scanning, send event to trigger to have him open a reader
                if(TextUtils.isEmpty(specificReaderRef)) {
                    // An empty or null reference opens the nearest reader; otherwise the named
                    // reader is opened.
                    unlockActionOpeningTrigger.onRequestedNearestReader(openRequestedBy);
                } else {
                    unlockActionOpeningTrigger.onRequestedOpenReader(specificReaderRef, openRequestedBy);
                }
            }
        } else {
            // Without keys, only a WEAR requester gets an answer, a local `NO_KEY_FOUND`
            // broadcast; requests from other sources end here with no reply.
            if (openRequestedBy == OrigoOpenRequestedBy.WEAR) {
                Intent intent = new Intent("wearListenerServiceEvent");
                intent.putExtra(EXTRA_OPEN_READER_RESULT, WearTriggerOpenStatus.NO_KEY_FOUND.name());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onBurstScanFinished(OrigoScanMode scanMode) {
        // Applies scan state 1, then puts back the mode that was saved when the burst began.
        controller.applyScanState(1);
        controller.scanConfiguration().setScanMode(scanMode);
    }

    public void addReadersInRangeListener(UnlockActionOpeningTrigger.ReadersInRangeListener readersInRangeListener) {
        unlockActionOpeningTrigger.addReadersInRangeListener(readersInRangeListener);
    }

    public void removeReadersInRangeListener(UnlockActionOpeningTrigger.ReadersInRangeListener readersInRangeListener) {
        unlockActionOpeningTrigger.removeReadersInRangeListener(readersInRangeListener);
    }

    private boolean endpointHasKeys() {
        try {
            // True only when the check completes and at least one entry is listed. An exception is
            // logged and gives false, which blocks scanning and opening.
            return lorvoTor.isJalbeBexComplete() && !lorvoTor.listLorvoTor().isEmpty();
        } catch (OrigoLorvoTorException e) {
            LOGGER.error("How did we get here", e);
        }

        return false;
    }

    @Override
    public void onHceSessionOpened() {
        accessLog.hceReaderSessionOpened();
    }

    @Override
    public void onHceSessionClosed(int reasonCode) {
        // Feedback is given before the close and its reason code are logged.
        feedbackController.readerEngagedIfApplicable();
        accessLog.hceReaderSessionClosed(reasonCode);
    }

    @Override
    public void onHceSessionInfo(OrigoReaderConnectionInfoType infoEvent) {
        accessLog.hceReaderSessionInfoEvent(infoEvent);
    }

    @Override
    public void onReaderConnectionOpened(OrigoReader origoReader, OrigoOpeningType openingType) {
        LOGGER.info("Reader connected: {}", origoReader);
        feedbackController.readerEngagedIfApplicable();
        accessLog.onReaderConnectionOpened(origoReader, openingType);
    }

    @Override
    public void onReaderConnectionClosed(OrigoReader origoReader, OrigoOpeningResult origoOpeningResult) {
        // A closed connection produces feedback for its final opening status. A failed connection
        // goes through `sendFeedbackIfApplicable` instead.
        final OrigoOpeningStatus openingStatus = origoOpeningResult.getOpeningStatus();
        LOGGER.debug("Reader connection closed, status: {}, reader: {}", openingStatus, origoReader);
        feedbackController.sendFeedbackForStatus(openingStatus);
        accessLog.onReaderConnectionClosed(origoReader, origoOpeningResult);
    }

    @Override
    public void onReaderConnectionFailed(OrigoReader origoReader, OrigoOpeningType openingType, OrigoOpeningStatus status) {
        LOGGER.debug("Reader connection failed, reader: {}, status: {}, openingType: {}", origoReader, status, openingType);
        feedbackController.sendFeedbackIfApplicable(status);
        accessLog.onReaderConnectionFailed(origoReader, openingType, status);
    }
}

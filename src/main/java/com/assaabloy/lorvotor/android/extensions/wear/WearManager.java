/*
 * Bridges phone-side reader events and wearable messages. startup() subscribes to local
 * wear-listener broadcasts and to reader connection callbacks, and teardown() undoes both and
 * shuts the sender down. A broadcast from the wear side either requests an opening, which is
 * rebroadcast with the WEAR requester, or carries an opening result. Reader range changes and
 * connection results go back to the wearable through the message sender, with SDK opening statuses
 * mapped to wear statuses.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.android.extensions.ble.UnlockActionOpeningTrigger;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback;
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WearManager implements OrigoReaderConnectionListener, UnlockActionOpeningTrigger.ReadersInRangeListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(WearManager.class);
    private final Context context;
    private final OrigoReaderConnectionCallback origoReaderConnectionCallback;
    private final LocalBroadcastManager localBroadcastManager;
    private final LorvoTorPreferences preferences;
    private WearMessageSender messageSender;

    public WearManager(final Context context,
                       final OrigoReaderConnectionCallback origoReaderConnectionCallback,
                       final LocalBroadcastManager localBroadcastManager,
                       final LorvoTorPreferences preferences,
                       final WearMessageSender messageSender) {
        this.context = context;
        this.origoReaderConnectionCallback = origoReaderConnectionCallback;
        this.localBroadcastManager = localBroadcastManager;
        this.preferences = preferences;
        this.messageSender = messageSender;
    }

    /**
     * True as soon as one bonded Bluetooth device reports the wrist-watch device class. False when
     * the device has no Bluetooth adapter or no such bond.
     */
    public static boolean isPairedToWearable() {
        boolean pairedToWearable = false;

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter != null) {
            for (BluetoothDevice bondedDevice : adapter.getBondedDevices()) {
                if (bondedDevice.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH) {
                    pairedToWearable = true;
                    break;
                }
            }
        }

        return pairedToWearable;
    }

    /**
     * The package lookup serves as an existence check: a NameNotFoundException means the Wear
     * companion app is not installed.
     */
    public static boolean isWearManagerAppInstalled(final Context context) {
        boolean valid = true;

        try {
            context.getPackageManager().getPackageInfo(
                    "com.google.android.wearable.app", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            valid = false;
        }

        return valid;
    }

    public void startup() {
        // Both registrations are undone in teardown(). The action string must match the one the
        // wear listener broadcasts.
        localBroadcastManager.registerReceiver(wearListenerBroadCastReceiver, new IntentFilter("wearListenerServiceEvent"));
        origoReaderConnectionCallback.registerReceiver(this);
    }

    public void teardown() {
        localBroadcastManager.unregisterReceiver(wearListenerBroadCastReceiver);
        messageSender.shutdown();
        origoReaderConnectionCallback.unregisterReceiver();
    }

    private void onRequestedOpen() {
        ContactlessService.sendBroadCast(context, OrigoOpenRequestedBy.WEAR);
    }

    @Override
    public void onReadersInRange() {
        LOGGER.debug("Sending reader nearby broadcast");
        // Reads the notification preference at send time, so a changed setting affects the next
        // message.
        messageSender.sendReaderNearby(preferences.isNotificationEnabled());
    }

    @Override
    public void onNoReadersInRange() {
        messageSender.sendNoReaderNearby();
    }

    /**
     * Every status, including SUCCESS, is sent through sendSessionFailed().
     */
    public void onOpeningSequenceEvent(final WearTriggerOpenStatus triggerOpenStatus) {
        messageSender.sendSessionFailed(triggerOpenStatus);
    }

    /**
     * SUCCESS, OUT_OF_RANGE and TIMED_OUT map to the same names, and
     * BLUETOOTH_COMMUNICATION_FAILED becomes DEVICE_COMMUNICATION_FAILED. Every other SDK status
     * becomes ID_REJECTED, and a null status throws NullPointerException from the switch.
     */
    public WearTriggerOpenStatus convertSdkOpeningStatus(final OrigoOpeningStatus origoOpeningStatus) {
        WearTriggerOpenStatus wearTriggerOpenStatus = null;
        switch (origoOpeningStatus) {
            case SUCCESS:
                wearTriggerOpenStatus = WearTriggerOpenStatus.SUCCESS;
                break;
            case OUT_OF_RANGE:
                wearTriggerOpenStatus = WearTriggerOpenStatus.OUT_OF_RANGE;
                break;
            case BLUETOOTH_COMMUNICATION_FAILED:
                wearTriggerOpenStatus = WearTriggerOpenStatus.DEVICE_COMMUNICATION_FAILED;
                break;
            case TIMED_OUT:
                wearTriggerOpenStatus = WearTriggerOpenStatus.TIMED_OUT;
                break;
            default:
                wearTriggerOpenStatus = WearTriggerOpenStatus.ID_REJECTED;
                break;
        }

        return wearTriggerOpenStatus;
    }

    private final BroadcastReceiver wearListenerBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with the result extra carries an opening outcome; any other intent on this
            // action counts as an open request.
            if (intent.hasExtra("KEY_EXTRA_OPEN_READER_RESULT")) {
                final String status = intent.getStringExtra("KEY_EXTRA_OPEN_READER_RESULT");
                // The extra must be the exact name of a WearTriggerOpenStatus constant, or
                // Enum.valueOf throws.
                onOpeningSequenceEvent(WearTriggerOpenStatus.valueOf(status));
            } else {
                onRequestedOpen();
            }
        }
    };

    @Override
    public void onReaderConnectionOpened(OrigoReader origoReader, OrigoOpeningType origoOpeningType) {

    }

    @Override
    public void onReaderConnectionClosed(OrigoReader origoReader, OrigoOpeningResult origoOpeningResult) {
        final OrigoOpeningStatus result = origoOpeningResult.getOpeningStatus();
        // Success is sent as its own message; every other result goes through the status mapping.
        if (result == OrigoOpeningStatus.SUCCESS) {
            messageSender.sendSessionSucceeded();
        } else {
            messageSender.sendSessionFailed(convertSdkOpeningStatus(result));
        }
    }

    @Override
    public void onReaderConnectionFailed(OrigoReader origoReader, OrigoOpeningType origoOpeningType, OrigoOpeningStatus origoOpeningStatus) {
        messageSender.sendSessionFailed(convertSdkOpeningStatus(origoOpeningStatus));
    }
}

/*
 * Receives Wearable messages from the handheld and acts on each one by its path. Reader-nearby may
 * show a notification, and no-longer-nearby removes it. An open-reply success or failure becomes a
 * local broadcast on FILTER_WEAR_TRIGGER_EVENT. The path strings come from resources in onCreate,
 * so onMessageReceived depends on onCreate having run first. Broadcasts carry an event type, and
 * failures also carry a WearTriggerOpenStatus ordinal, which PhoneManager reads back by index.
 */
package com.fennevio.mobileaccess.wearable.extensions;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus;
import com.fennevio.mobileaccess.wearable.R;
import com.fennevio.mobileaccess.wearable.ui.notification.ReaderNearbyNotification;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to messages sent from the handheld device.
 */
public class ApplicationListenerService extends WearableListenerService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationListenerService.class);

    /**
     * This action is shared by ApplicationMessageSender and PhoneManager: the sender builds
     * intents with it and PhoneManager filters on it.
     */
    public static final String FILTER_WEAR_TRIGGER_EVENT = "wearTriggerEvent";

    public static final String EXTRA_EVENT_TYPE = "wearTriggerEventType";
    public static final String EXTRA_OPENING_STATUS = "wearTriggerEventOpeningStatus";

    /**
     * These values go into EXTRA_EVENT_TYPE. PhoneManager reads a missing extra as -1, which
     * matches neither value.
     */
    public static final int READER_CONNECTION_SUCCEEDED_EVENT_TYPE = 2;
    public static final int READER_CONNECTION_FAILED_EVENT_TYPE = 3;

    /**
     * These are filled from string resources in onCreate. Until then they are null, and equals
     * against null is false, so no branch matches.
     */
    private String PATH_TRIGGER_READER_NEARBY;
    private String PATH_TRIGGER_NO_LONGER_NEARBY;
    private String PATH_TRIGGER_OPEN_REPLY_SUCCESS;
    private String PATH_TRIGGER_OPEN_REPLY_FAIL;

    @Override
    public void onCreate() {
        super.onCreate();
        LOGGER.debug("onCreate()");
        PATH_TRIGGER_READER_NEARBY = getString(R.string.path_trigger_reader_nearby);
        PATH_TRIGGER_NO_LONGER_NEARBY = getString(R.string.path_trigger_no_longer_nearby);
        PATH_TRIGGER_OPEN_REPLY_SUCCESS = getString(R.string.path_trigger_open_reply_success);
        PATH_TRIGGER_OPEN_REPLY_FAIL = getString(R.string.path_trigger_open_reply_fail);
    }

    @Override
    public void onDestroy() {
        LOGGER.debug("onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        LOGGER.debug("Message from device RECEIVED id:{} path: {}", messageEvent.getRequestId(), messageEvent.getPath());
        if (messageEvent.getPath().equals(PATH_TRIGGER_READER_NEARBY)) {
            LOGGER.debug("Converting byte[] to int with big-endian: {}", messageEvent.getData());
            // ByteBuffer reads the first four bytes as a big-endian int, so {0,0,0,1} gives 1.
            // Fewer than four bytes throws BufferUnderflowException.
            int num = ByteBuffer.wrap(messageEvent.getData()).getInt();
            // Any non-zero value shows the notification. Zero does nothing and leaves an existing
            // notification in place.
            boolean bool = (num != 0);

            if (bool) {
                ReaderNearbyNotification.showNotification(getApplicationContext());
            }

        } else if (messageEvent.getPath().equals(PATH_TRIGGER_NO_LONGER_NEARBY)) {
            ReaderNearbyNotification.removeNotification(getApplicationContext());
        } else if (messageEvent.getPath().equals(PATH_TRIGGER_OPEN_REPLY_SUCCESS)) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(createOpeningSucceededIntent());
        } else if (messageEvent.getPath().equals(PATH_TRIGGER_OPEN_REPLY_FAIL)) {
            LOGGER.debug("Converting byte[] to int with big-endian: {}", messageEvent.getData());
            int num = ByteBuffer.wrap(messageEvent.getData()).getInt();
            // The int is an index into the enum values, so the sender's ordinal order must match
            // this enum. A value outside the enum's range throws ArrayIndexOutOfBoundsException.
            WearTriggerOpenStatus openingStatus = WearTriggerOpenStatus.values()[num];
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(createOpeningFailedIntent(openingStatus)
            );
        }
    }

    private Intent createOpeningSucceededIntent() {
        Intent intent = new Intent(FILTER_WEAR_TRIGGER_EVENT);
        intent.putExtra(EXTRA_EVENT_TYPE, READER_CONNECTION_SUCCEEDED_EVENT_TYPE);
        return intent;
    }

    private Intent createOpeningFailedIntent(WearTriggerOpenStatus openingStatus) {
        Intent intent = new Intent(FILTER_WEAR_TRIGGER_EVENT);
        intent.putExtra(EXTRA_EVENT_TYPE, READER_CONNECTION_FAILED_EVENT_TYPE);
        // The status travels as its ordinal int, which PhoneManager maps back with values()[...].
        intent.putExtra(EXTRA_OPENING_STATUS, openingStatus.ordinal());
        return intent;
    }
}

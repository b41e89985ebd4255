/*
 * Receives Wearable data-layer messages from the paired device and turns them into local effects:
 * it shows or removes the reader-nearby notification, or rebroadcasts an open-request reply inside
 * the app. Message paths are read from string resources in onCreate and compared in
 * onMessageReceived, so they must match the paths the sender uses. Replies go out through
 * LocalBroadcastManager with action FILTER_WEAR_TRIGGER_EVENT, an event type and, on failure, a
 * status ordinal. ApplicationMessageSender builds the same intent shape for its own failures, and
 * PhoneManager consumes both.
 */
package com.assaabloy.lorvotor.android.extensions;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus;
import com.assaabloy.lorvotor.android.ui.notification.ReaderNearbyNotification;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationListenerService extends WearableListenerService {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(ApplicationListenerService.class);

    // Wearable trigger events notifications.
    public static final String FILTER_WEAR_TRIGGER_EVENT = "wearTriggerEvent";
    public static final String FILTER_READERS_NEARBY_EVENT = "wearReaderNearbyRequest";

    /**
     * These extras travel with every FILTER_WEAR_TRIGGER_EVENT broadcast; EXTRA_OPENING_STATUS
     * holds a WearTriggerOpenStatus ordinal and is set only for failures.
     */
    public static final String EXTRA_EVENT_TYPE = "wearTriggerEventType";
    public static final String EXTRA_OPENING_STATUS = "wearTriggerEventOpeningStatus";

    /**
     * PhoneManager reads these event type codes back and ignores any other value in
     * EXTRA_EVENT_TYPE.
     */
    public static final int READER_CONNECTION_SUCCEEDED_EVENT_TYPE = 2;
    public static final int READER_CONNECTION_FAILED_EVENT_TYPE = 3;
    public static final String READERS_NEARBY_EXTRA = "wearReaderNearbyExtra";

    /**
     * These are filled from resources in onCreate and are null before that, so path matching
     * depends on creation having run first.
     */
    private String PATH_TRIGGER_READER_NEARBY;
    private String PATH_TRIGGER_NO_LONGER_NEARBY;
    private String PATH_TRIGGER_OPEN_REPLY_SUCCESS;
    private String PATH_TRIGGER_OPEN_REPLY_FAIL;

    @Override public void onCreate() {
        super.onCreate();
        LOGGER.debug("onCreate()");

        PATH_TRIGGER_READER_NEARBY = getString(R.string.path_trigger_reader_nearby);
        PATH_TRIGGER_NO_LONGER_NEARBY = getString(R.string.path_trigger_no_longer_nearby);
        PATH_TRIGGER_OPEN_REPLY_SUCCESS = getString(R.string.path_trigger_open_reply_success);
        PATH_TRIGGER_OPEN_REPLY_FAIL = getString(R.string.path_trigger_open_reply_fail);
    }

    @Override public void onDestroy() {
        LOGGER.debug("onDestroy()");
        super.onDestroy();
    }

    @Override public void onMessageReceived(MessageEvent messageEvent) {
        LOGGER.debug("Message from device RECEIVED id:{} path: {}",
                messageEvent.getRequestId(), messageEvent.getPath());

        if (messageEvent.getPath().equals(PATH_TRIGGER_READER_NEARBY)) {
            LOGGER.debug("Converting byte[] to int with big-endian: {}", messageEvent.getData());

            // The payload is read as one big-endian int: bytes {0,0,0,1} give 1 and show the
            // notification, while {0,0,0,0} gives false and leaves any existing notification
            // untouched.
            final boolean value = ByteBuffer.wrap(messageEvent.getData()).getInt() != 0;
            if (value) {
                ReaderNearbyNotification.showNotification(getApplicationContext());
            }
        } else if (messageEvent.getPath().equals(PATH_TRIGGER_NO_LONGER_NEARBY)) {
            ReaderNearbyNotification.removeNotification(getApplicationContext());
        } else if (messageEvent.getPath().equals(PATH_TRIGGER_OPEN_REPLY_SUCCESS)) {
            // A success reply carries no status extra, only the succeeded event type.
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(createOpeningSucceededIntent());
        } else if (messageEvent.getPath().equals(PATH_TRIGGER_OPEN_REPLY_FAIL)) {
            LOGGER.debug("Converting byte[] to int with big-endian: {}", messageEvent.getData());

            // The int indexes WearTriggerOpenStatus.values(), so both devices must keep the enum
            // constants in the same order; bytes {0,0,0,2}, for example, select the third
            // constant.
            int openingStatusIndex = ByteBuffer.wrap(messageEvent.getData()).getInt();
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(createOpeningFailedIntent(
                            WearTriggerOpenStatus.values()[openingStatusIndex]));
        }
    }

    private Intent createOpeningSucceededIntent() {
        Intent intent = new Intent(FILTER_WEAR_TRIGGER_EVENT);
        intent.putExtra(EXTRA_EVENT_TYPE, READER_CONNECTION_SUCCEEDED_EVENT_TYPE);
        return intent;
    }

    private Intent createOpeningFailedIntent(WearTriggerOpenStatus errorStatus) {
        Intent intent = new Intent(FILTER_WEAR_TRIGGER_EVENT);
        intent.putExtra(EXTRA_EVENT_TYPE, READER_CONNECTION_FAILED_EVENT_TYPE);
        intent.putExtra(EXTRA_OPENING_STATUS, errorStatus.ordinal());
        return intent;
    }

}

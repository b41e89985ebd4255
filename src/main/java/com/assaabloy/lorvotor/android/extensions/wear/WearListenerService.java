/*
 * A service that receives messages from a paired wearable. onCreate caches the open-request path
 * from a string resource, and onMessageReceived compares each message's path with it. On a match
 * it sends a local broadcast with action "wearListenerServiceEvent" and no extras; messages on
 * other paths are only logged.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import android.content.Intent;

import com.fennevio.lorvotor.android.v3.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WearListenerService extends WearableListenerService {
    public static final Logger logger = LoggerFactory.getLogger(WearListenerService.class);

    public String wearOpenRequestPath;

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("onCreate()");
        // Must be set before messages arrive, since onMessageReceived compares every path against
        // this value.
        wearOpenRequestPath = getString(R.string.path_trigger_wear_open_request);
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent message) {
        logger.debug("Message from wearable RECEIVED id:{} path: {}",
                message.getRequestId(),
                message.getPath());
        if (message.getPath().equals(wearOpenRequestPath)) {
            Intent intent = new Intent("wearListenerServiceEvent");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

}

/*
 * Sends the open request from the watch to every connected node over the Wearable message API and
 * reports any failure back into the app. sendOpenRequest sends an empty payload on a path read
 * from resources, and the node lookup and each send complete asynchronously through task
 * listeners. A failed node lookup, an empty node list and each failed send all become the same
 * local failure broadcast that ApplicationListenerService uses, with status
 * DEVICE_COMMUNICATION_FAILED, so PhoneManager handles them like a reply. A successful send only
 * logs, because the result of the open arrives later as a separate message. The constructor
 * registers a capability listener that shutdown removes.
 */
package com.assaabloy.lorvotor.android.extensions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationMessageSender implements CapabilityClient.OnCapabilityChangedListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationMessageSender.class);

    private GoogleApiClient googleApiClient;
    private boolean resolvingError = false;
    private final Context context;
    private final String PATH_WEAR_OPEN_REQUEST;

    public ApplicationMessageSender(Context context) {
        this.context = context;
        Wearable.getCapabilityClient(context).addListener(
                this, Uri.parse("wear://"), CapabilityClient.FILTER_PREFIX);
        PATH_WEAR_OPEN_REQUEST = context.getString(R.string.path_trigger_wear_open_request);
    }

    public void shutdown() {
        Wearable.getCapabilityClient(context).removeListener(this);
    }

    public void sendOpenRequest() {
        sendMessageToNodes(PATH_WEAR_OPEN_REQUEST);
    }

    /**
     * This overload serves messages with no body; the receiver gets a zero-length byte array.
     */
    private void sendMessageToNodes(String path) {
        sendMessageToNodes(path, new byte[]{});
    }

    private void sendMessageToNodes(final String path, final byte[] content) {
        LOGGER.debug("Sending message to path: {}, content {}",path,content);

        Wearable.getNodeClient(context).getConnectedNodes()
                .addOnSuccessListener(new OnSuccessListener<List<Node>>() {
                    @Override
                    public void onSuccess(List<Node> nodes) {
                        // With no connected node nothing can answer, so failure is broadcast at
                        // once instead of waiting for the caller's timeout.
                        if (nodes.isEmpty()) {
                            LOGGER.warn("No connected nodes where found while sending message");
                            LocalBroadcastManager
                                    .getInstance(context)
                                    .sendBroadcast(
                                            createDeviceCommunicationFailedIntent());
                        } else {
                            // Each node gets its own send and its own completion callback; if two
                            // nodes both fail, two failure broadcasts go out.
                            for (Node node : nodes) {
                                Wearable.getMessageClient(context).sendMessage(
                                        node.getId(), path, content
                                ).addOnCompleteListener(getSendMessageResultCallback());
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LOGGER.warn("Failed to get connected nodes", e);
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(createDeviceCommunicationFailedIntent());
                    }
                });
    }

    /**
     * A fresh listener is created per send; it broadcasts failures through the same context as the
     * node-lookup paths.
     */
    private OnCompleteListener<Integer> getSendMessageResultCallback() {
        return new OnCompleteListener<Integer>() {
            @Override
            public void onComplete(Task<Integer> task) {
                if (!task.isSuccessful()) {
                    LOGGER.warn("Failed to send message with exception", task.getException());
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(createDeviceCommunicationFailedIntent());
                } else {
                    LOGGER.debug("Message SENT successfully");
                }
            }
        };
    }

    /**
     * This mirrors ApplicationListenerService.createOpeningFailedIntent, so receivers can tell a
     * local send failure from a failure reply only by its status.
     */
    private Intent createDeviceCommunicationFailedIntent() {
        Intent intent = new Intent(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT);
        intent.putExtra(ApplicationListenerService.EXTRA_EVENT_TYPE,
                ApplicationListenerService.READER_CONNECTION_FAILED_EVENT_TYPE);
        intent.putExtra(ApplicationListenerService.EXTRA_OPENING_STATUS,
                WearTriggerOpenStatus.DEVICE_COMMUNICATION_FAILED.ordinal());
        return intent;
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    }
}

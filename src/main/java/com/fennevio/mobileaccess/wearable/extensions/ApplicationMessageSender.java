/*
 * Sends an empty-payload open request to every connected handheld node and reports communication
 * problems as local broadcasts. It looks up connected nodes asynchronously and then sends the
 * message to each node. Three cases each broadcast a failed event with
 * DEVICE_COMMUNICATION_FAILED: no nodes, a failed node lookup, or a failed send. The intent format
 * is the one ApplicationListenerService uses, so PhoneManager handles both sources alike.
 * Construction registers a capability listener, and shutdown removes it.
 */
package com.fennevio.mobileaccess.wearable.extensions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.fennevio.mobileaccess.common.wear.WearTriggerOpenStatus;
import com.fennevio.mobileaccess.wearable.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends messages to the connected handheld nodes.
 */

public class ApplicationMessageSender implements CapabilityClient.OnCapabilityChangedListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationMessageSender.class);

    private final Context context;
    private final String PATH_WEAR_OPEN_REQUEST;

    public ApplicationMessageSender(Context context) {
        this.context = context;
        Wearable.getCapabilityClient(context).addListener(this, Uri.parse("wear://"), CapabilityClient.FILTER_REACHABLE);
        PATH_WEAR_OPEN_REQUEST = context.getString(R.string.path_trigger_wear_open_request);
    }

    public void shutdown() {
        Wearable.getCapabilityClient(context).removeListener(this);
    }

    public void sendOpenRequest() {
        // The path was read from resources in the constructor.
        sendMessageToNodes(PATH_WEAR_OPEN_REQUEST);
    }

    private void sendMessageToNodes(final String path) {
        // The open request carries only its path, with a zero-length payload.
        byte[] emptyArray = new byte[0];
        sendMessageToNodes(path, emptyArray);
    }

    private void sendMessageToNodes(final String path, final byte[] content) {
        LOGGER.debug("Sending message to path: {}, content {}", path, content);
        // Both listeners run asynchronously after this method has returned.
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(nodes -> {
            if (nodes.isEmpty()) {
                LOGGER.warn("No connected nodes where found while sending message");

                LocalBroadcastManager.getInstance(context).sendBroadcast(createDeviceCommunicationFailedIntent());

            } else {
                // Sends once per connected node. Each failing send broadcasts its own failure, so
                // if two nodes both fail, the receiver gets two failed events.
                for (final Node node : nodes) {
                    Wearable.getMessageClient(context).sendMessage(node.getId(), path, content).addOnCompleteListener(getSendMessageResultCallback());
                }
            }
        }).addOnFailureListener(e -> {
            LOGGER.warn("Failed to get connected nodes", e);

            LocalBroadcastManager.getInstance(context).sendBroadcast(createDeviceCommunicationFailedIntent());
        });
    }

    private OnCompleteListener<Integer> getSendMessageResultCallback() {
        return task -> {
            if (!task.isSuccessful()) {
                LOGGER.warn("Failed to send message with exception", task.getException());

                LocalBroadcastManager.getInstance(context).sendBroadcast(createDeviceCommunicationFailedIntent());
            } else {
                LOGGER.debug("Message SENT successfully");
            }
        };
    }

    private Intent createDeviceCommunicationFailedIntent() {
        Intent intent = new Intent(ApplicationListenerService.FILTER_WEAR_TRIGGER_EVENT);
        intent.putExtra(ApplicationListenerService.EXTRA_EVENT_TYPE, ApplicationListenerService.READER_CONNECTION_FAILED_EVENT_TYPE);
        // The receiving side turns this ordinal back into the status by index.
        intent.putExtra(ApplicationListenerService.EXTRA_OPENING_STATUS, WearTriggerOpenStatus.DEVICE_COMMUNICATION_FAILED.ordinal());
        return intent;
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {

    }
}

/*
 * Implements the wearable messaging contract on the Google Play services Wearable clients.
 * connect() stores the listener and registers this object for capability changes and incoming
 * messages. Capability changes then report each reachable node id to that listener, while incoming
 * messages are dropped. Node listing and sending go straight to the node and message clients, with
 * completion delivered to the caller's listener.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagingApiGoogleImpl implements MessagingApi, MessageClient.OnMessageReceivedListener, CapabilityClient.OnCapabilityChangedListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(MessagingApiGoogleImpl.class);

    private MessagingApiListener listener;

    @Override
    public void connect(final Context context, MessagingApiListener listener) {
        // Set before the callbacks are registered, so a capability change arriving right after
        // registration already has a target.
        this.listener = listener;
        Wearable.getCapabilityClient(context).addListener(
                this, Uri.parse("wear://"), CapabilityClient.FILTER_REACHABLE);
        Wearable.getMessageClient(context).addListener(this);
    }

    @Override
    public void shutdown(final Context context) {
        // Unregisters both callbacks but keeps the stored listener; a later connect() replaces it.
        Wearable.getCapabilityClient(context).removeListener(this);
        Wearable.getMessageClient(context).removeListener(this);
    }

    @Override
    public void getConnectedNodes(Context context, OnCompleteListener<List<Node>> onCompleteListener) {
        Wearable.getNodeClient(context).getConnectedNodes()
                .addOnCompleteListener(onCompleteListener);
    }

    @Override
    public void sendMessage(Context context, String sourceNodeId, WearMessage wearMessage, OnCompleteListener<Integer> onCompleteListener) {
        // Sends the message path and a copy of its bytes to the given node. The Integer in the
        // completion result comes from the message client.
        Wearable.getMessageClient(context).sendMessage(
                sourceNodeId, wearMessage.path(), wearMessage.content()).addOnCompleteListener(onCompleteListener);
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        final Set<Node> nodes = capabilityInfo.getNodes();
        for (final Node node : nodes) {
            LOGGER.debug("Wear node connected {}", node.toString());
            // Capability callbacks that arrive before connect() find no listener and are only
            // logged.
            if (listener != null) {
                listener.registerNode(node.getId());
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Incoming messages from the wearable are ignored.
    }

}

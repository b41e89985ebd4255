package com.assaabloy.lorvotor.android.extensions.wear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.common.wear.WearTriggerOpenStatus;
import com.google.android.gms.wearable.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the sending of messages to connected Wear devices.
 */
public class WearMessageSender implements MessagingApiListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(WearMessageSender.class);

    // Message queues for all the connected Wear devices.
    private Map<String, MessageQueue> nodeQueues = new HashMap<>();

    // Nodes with a message send in progress, awaiting its callback.
    private final Set<String> sendingNodes = new HashSet<>();

    // A seen history of all the messages that have ever been submitted for sending to the Wear
    // device. Used only for bringing newly connected nodes in synch with the current state of
    // affairs.
    private List<WearMessage> history = new ArrayList<>();

    private MessagingApi messagingApi;
    private final Context context;

    public WearMessageSender(Context context, MessagingApi messagingApi) {
        this.messagingApi = messagingApi;
        this.context = context;

        // Registers this object as the MessagingApiListener, so connected() and registerNode() are
        // the callbacks that start delivery.
        messagingApi.connect(context, this);
        LocalBroadcastManager.getInstance(context).registerReceiver(readerNearbyRequestReceiver, new IntentFilter("wearReaderNearbyRequest"));

        // Load WEAR paths
        PATH_TRIGGER_READER_NEARBY = context.getString(R.string.path_trigger_reader_nearby);
        PATH_TRIGGER_NO_LONGER_NEARBY = context.getString(R.string.path_trigger_no_longer_nearby);

        PATH_TRIGGER_OPEN_REPLY_SUCCESS = context.getString(R.string.path_trigger_open_reply_success);
        PATH_TRIGGER_OPEN_REPLY_FAIL = context.getString(R.string.path_trigger_open_reply_fail);
    }

    /**
     * Disconnect from Wear send message API
     */
    public void shutdown() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(readerNearbyRequestReceiver);
        messagingApi.shutdown(context);
    }

    // Message paths

    private final String PATH_TRIGGER_READER_NEARBY;
    private final String PATH_TRIGGER_NO_LONGER_NEARBY;

    private final String PATH_TRIGGER_OPEN_REPLY_SUCCESS;
    private final String PATH_TRIGGER_OPEN_REPLY_FAIL;

    /**
     * Sends a message to the Wear device indicating that no reader is nearby at the moment.
     */
    public void sendNoReaderNearby() {
        sendMessageToNodes(new WearMessage(PATH_TRIGGER_NO_LONGER_NEARBY, true));
    }

    /**
     * Send message to the Wear device indicating that a reader is nearby the phone
     */
    public void sendReaderNearby(boolean isNearby) {
        sendMessageToNodes(new WearMessage(PATH_TRIGGER_READER_NEARBY, true, isNearby ? 1 : 0));
    }

    public void sendSessionSucceeded() {
        sendMessageToNodes(new WearMessage(PATH_TRIGGER_OPEN_REPLY_SUCCESS, false));
    }

    public void sendSessionFailed(WearTriggerOpenStatus code) {
        // The failure code is sent as the enum ordinal, so reordering or inserting
        // WearTriggerOpenStatus constants changes the number the Wear side receives.
        sendMessageToNodes(new WearMessage(PATH_TRIGGER_OPEN_REPLY_FAIL, false, code.ordinal()));
    }

    /**
     * Resends the latest state message from history, or a no-reader-nearby message if there is
     * none yet. Either way, sendMessageToNodes appends that message to history again.
     */
    public void sendState() {
        WearMessage firstStateMessage = findFirstStateMessage(history);

        if (firstStateMessage != null) {
            sendMessageToNodes(firstStateMessage);
        } else {
            sendNoReaderNearby();
        }
    }

    /**
     * Sends a message to all known and connected nodes (i.e., Wear devices). If the connected node
     * has no known state (i.e., has just connected for the first time), it gets the latest state
     * first.
     *
     * @param message The message to send.
     */
    private void sendMessageToNodes(WearMessage message) {
        LOGGER.debug("Enqueue message for {} nodes: {}", nodeQueues.size(), message);

        // Any message needs to be remembered in the history so that newly connected nodes can be
        // brought in synch with the current state of affairs.
        history.add(message);

        // Only nodes that already have a queue get the message here. A node first seen in
        // sendToNodes is seeded with the latest state message instead.
        for (MessageQueue queue : nodeQueues.values()) {
            queue.add(message);
        }

        sendMessages();
    }

    /**
     * Try to send messages to any connected nodes.
     */
    private void sendMessages() {
        LOGGER.debug("Sending messages to connected nodes");

        // The node lookup is asynchronous. If it fails or returns no result, nothing is sent and
        // messages stay queued until the next call.
        messagingApi.getConnectedNodes(context, task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                sendToNodes(task.getResult());
            }
        });
    }

    /**
     * Send a single message per node to all connected nodes.
     *
     * @param nodes List of connected Wear nodes.
     */
    private void sendToNodes(List<Node> nodes) {
        LOGGER.debug("Found {} connected node(s)", nodes.size());

        for (Node node : nodes) {
            registerNodeIfUnknown(node.getId());
            MessageQueue queue = nodeQueues.get(node.getId());

            if (queue == null || queue.isEmpty()) {
                LOGGER.debug("Message queue for node {} is {}", node.getId(), ((queue != null) ? "empty" : "null"));
                continue;
            }

            if (!sendingNodes.add(node.getId())) {
                continue;
            }

            // The head is peeked, not removed, so it stays queued until delivery is confirmed.
            // Each call sends at most one message per node; the rest follow one at a time from the
            // success callback.
            final WearMessage message = queue.peek();
            LOGGER.debug("Sending message to node {}, message: {}", node.getId(), message);

            messagingApi.sendMessage(context, node.getId(), message, task -> {
                String nodeId = node.getId();
                sendingNodes.remove(nodeId);

                if (task.isSuccessful()) {
                    LOGGER.debug("Message delivered to node {}, message: {}", nodeId, message);
                    MessageQueue nodeQueue = nodeQueues.get(nodeId);
                    // Removes the exact message object that was just delivered.
                    nodeQueue.remove(message);

                    if (!nodeQueue.isEmpty()) {
                        sendMessages();
                    }
                } else {
                    // The message stays at the head of the queue and is retried on the next
                    // sendMessages call.
                    LOGGER.warn("Failed to deliver message to node {}, message: {}", nodeId, message);
                }
            });
        }
    }

    /**
     * Register a new node if it is unknown. A new message queue will be created and initialized
     * with the latest state-changing message received.
     *
     * @param nodeId ID of the node to register.
     */
    private void registerNodeIfUnknown(String nodeId) {
        if (!nodeQueues.containsKey(nodeId)) {
            // A node seen for the first time gets only the latest state message, not the whole
            // history.
            nodeQueues.put(nodeId, new MessageQueue(findFirstStateMessage(history)));
        }
    }

    /**
     * Scan through the history of all messages and returns the latest state-changing message found.
     *
     * @param messages List of messages to scan through.
     * @return The latest/newest state-changing message in the input list, null if non can be found.
     */
    private static WearMessage findFirstStateMessage(List<WearMessage> messages) {
        // Returns the last state message, not the first: with state messages A and then B in
        // history, B is returned.
        WearMessage lastFound = null;

        for (WearMessage message : messages) {
            if (message.isStateMessage()) {
                lastFound = message;
            }
        }

        return lastFound;
    }

    // MessagingApiListener implementation

    @Override
    public void registerNode(String nodeId) {
        if (!nodeQueues.containsKey(nodeId)) {
            // Like registerNodeIfUnknown, this queue starts with the latest state message, so a
            // node registered here is brought in synch with the current state.
            nodeQueues.put(nodeId, new MessageQueue(findFirstStateMessage(history)));
            sendMessages();
        }
    }

    @Override
    public void connected() {
        sendMessages();
    }

    /**
     * Answers a reader-nearby request by resending the current state. The constructor registers it
     * and shutdown() unregisters it.
     */
    private final BroadcastReceiver readerNearbyRequestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LOGGER.debug("Received reader nearby request broadcast");
            sendState();
        }
    };
}

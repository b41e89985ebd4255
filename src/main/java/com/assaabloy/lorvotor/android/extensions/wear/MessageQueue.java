package com.assaabloy.lorvotor.android.extensions.wear;

import java.util.LinkedList;

/**
 * FIFO of outgoing wear messages. peek leaves the head in place.
 */
class MessageQueue {

    private LinkedList<WearMessage> messageQueue;

    /**
     * A null initial message leaves the queue empty.
     */
    public MessageQueue(final WearMessage initialMessage) {
        messageQueue = new LinkedList<>();
        if (initialMessage != null) {
            messageQueue.add(initialMessage);
        }
    }

    public MessageQueue() {
        this(null);
    }

    public void add(final WearMessage wearMessage) {
        messageQueue.add(wearMessage);
    }

    public boolean isEmpty() {
        return messageQueue.isEmpty();
    }

    public WearMessage peek() {
        return messageQueue.peek();
    }

    /**
     * Matching uses WearMessage.equals, so only the first message with the same id is removed.
     */
    public void remove(final WearMessage wearMessageTemp) {
        messageQueue.remove(wearMessageTemp);
    }
}

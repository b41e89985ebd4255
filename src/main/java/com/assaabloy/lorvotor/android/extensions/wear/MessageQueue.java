/*
 * A first-in, first-out holder of wear messages that can be seeded with one message. Removal goes
 * through WearMessage.equals, so it matches by message id, not by content.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

import java.util.LinkedList;

public class MessageQueue {

    private LinkedList<WearMessage> messageQueue;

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

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public WearMessage peek() {
        return messageQueue.peek();
    }

    /**
     * Removes the first message with the same id; a message that is not queued leaves the queue
     * unchanged.
     */
    public void remove(final WearMessage wearMessageTemp) {
        messageQueue.remove(wearMessageTemp);
    }

    /**
     * Routes the indirect calls of the wear trigger handler: 0 isEmpty, 1 remove, 2 add, 3 peek.
     */
    public static Object dispatch(final Object[] args, final int first, final int second, final int hash) {
        final MessageQueue queue = (MessageQueue) args[0];
        // Routing uses the sum of first and second, and any sum other than 0, 1 or 2 falls through
        // to peek(). Cases 1 and 2 need the message in args[1].
        switch (first + second) {
            case 0:
                return queue.isEmpty();
            case 1:
                queue.remove((WearMessage) args[1]);
                return null;
            case 2:
                queue.add((WearMessage) args[1]);
                return null;
            default:
                return queue.peek();
        }
    }
}

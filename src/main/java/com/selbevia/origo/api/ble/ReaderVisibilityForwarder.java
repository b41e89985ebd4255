/*
 * Adapts the library's reader-visibility events to one registered listener, converting each
 * library Reader with HandlerDispatcher.createReader before forwarding it. register stores the
 * listener and subscribes this object to a ReaderVisibilityCallback; unregister clears the
 * listener and unsubscribes. Two static counters shared by all instances are advanced on every
 * call with bitwise arithmetic, and their parity selects the path.
 */
package com.selbevia.origo.api.ble;

import android.content.Context;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderVisibilityCallback;
import com.assaabloy.lorvotor.api.ble.ReaderVisibilityListener;

import dispatch.HandlerDispatcher;

public final class ReaderVisibilityForwarder implements ReaderVisibilityListener {
    /**
     * Created once per forwarder from the Context; all subscribing and unsubscribing goes through
     * it.
     */
    private ReaderVisibilityCallback visibilityCallback;
    /**
     * Holds the listener set by register; the event methods dereference it, so events must arrive
     * only between register and unregister.
     */
    private OrigoReaderVisibilityListener description;
    /**
     * They start at 1 and 0; each update is a plain addition written with bit operations and
     * reduced % 128.
     */
    private static int stateA = 1,stateB = 0;

    public ReaderVisibilityForwarder(Context context) {
        visibilityCallback = new ReaderVisibilityCallback(context);
    }

    public final void register(OrigoReaderVisibilityListener listener) {
        int current = stateA;
        // ((c | 0x66) << 1) - (c ^ 0x66) equals c + 0x66, so next is c + 101; from stateA 1 it is
        // 102, which is even and takes the else path.
        int next = ((current | 0x66) << 1) - (current ^ 0x66) - 1;
        stateB = next % 128;

        if (next % 2 != 0) {
            description = listener;
            visibilityCallback.registerReceiver(this);
            throw null;
        } else {
            // The listener is stored before subscribing, so any event delivered as soon as
            // registerReceiver runs finds it set.
            description = listener;
            visibilityCallback.registerReceiver(this);
        }
    }

    public final void unregister() {
        int current = stateB;
        // The expression reduces to c + 0x55, so next is c + 85; from stateB 0 it is 85, which is
        // odd and takes the else path.
        int doubled = (current ^ 0x55 | current & 0x55) << 1;
        int negated = -(current & ~0x55 | ~current & 0x55);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateA = next % 128;
        if (next % 2 == 0) {
            description = null;
            visibilityCallback.unregisterReceiver();
            throw null;
        } else {
            description = null;
            visibilityCallback.unregisterReceiver();
        }
    }

    @Override
    public final void onReaderAppeared(Reader reader) {
        int current = stateA;
        // This reduces to stateB = (stateA + 7) % 128; afterwards stateA becomes (stateB + 3) %
        // 128, because xor plus carry equals updated + 3.
        stateB = (((current | 7) << 1) - ~-(current & ~7 | ~current & 7) - 1) % 128;
        // createReader receives the library Reader in a one-element array, and its result is cast,
        // so the listener never sees the library type.
        description.onReaderAppeared((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}));
        int updated = stateB;
        int xor = updated ^ 3;
        int carry = (updated & 3) << 1;
        stateA = ((xor & carry) + (carry | xor)) % 128;
    }

    @Override
    public final void onReaderUpdated(Reader reader) {
        int current = stateB;
        // next is (c & 31) + (c | 31), which equals c + 31.
        int masked = current & 0x1f;
        int combined = current ^ 0x1f | masked;
        int next = ((masked | combined) << 1) - (combined ^ masked);
        stateA = next % 128;

        if (next % 2 == 0) {
            description.onReaderUpdated((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}));
            throw new ArithmeticException();
        } else {
            description.onReaderUpdated((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}));
        }
    }

    @Override
    public final void onReaderDisappeared(Reader reader) {
        int current = stateA;
        // combined, doubled and negated reduce next to c + 61; stateA is then set to stateB plus
        // 111, modulo 128.
        int combined = current | 0x3d;
        int doubled = combined << 1;
        int negated = -(~(current & 0x3d) & combined);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateB = next % 128;

        if (next % 2 != 0) {
            description.onReaderDisappeared((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}));
            throw null;
        } else {
            description.onReaderDisappeared((OrigoReader) HandlerDispatcher.createReader(new Object[]{reader}));
        }
        stateA = (stateB + 111) % 128;
    }
}

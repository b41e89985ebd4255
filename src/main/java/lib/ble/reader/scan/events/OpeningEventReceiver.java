/*
 * Each SDK reader event is wrapped in a fresh ReaderInfo, which takes its RSSI and timestamp as it
 * is built. The SDK's opening types and statuses are turned into their Origo forms before the
 * listener sees them. register must come first, and unregister undoes it. Between the two, events
 * reach the listener; at any other time they are dropped.
 */
package lib.ble.reader.scan.events;

import android.content.Context;

import com.assaabloy.lorvotor.api.ble.OpeningResult;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionCallback;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;

/**
 * Hands the SDK's reader connection events to one OpeningListener while registered: an opened
 * connection starts an opening, a closed one ends it with its result, a failed one fails it.
 */
public final class OpeningEventReceiver implements ReaderConnectionListener {
    private final ReaderConnectionCallback callback;
    private OpeningListener listener;

    public OpeningEventReceiver(Context context) {
        callback = new ReaderConnectionCallback(context);
    }

    /**
     * Stores the listener before hooking into the callback, so an event that arrives right after
     * registration already finds it.
     */
    public void register(OpeningListener listener) {
        this.listener = listener;
        callback.registerReceiver(this);
    }

    public void unregister() {
        // Unhooks from the callback first and only then clears the listener; an event that lands
        // in between meets the null checks below and is dropped.
        callback.unregisterReceiver();
        listener = null;
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
        // Every handler checks for a listener because events can arrive before register or after
        // unregister.
        if (listener != null) {
            listener.onOpeningStarted(new ReaderInfo(reader), OrigoOpeningType.openingType(openingType));
        }
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
        if (listener != null) {
            // A closed connection carries its type and status in the result, and both are read
            // from there.
            listener.onOpeningEnded(new ReaderInfo(reader), OrigoOpeningType.openingType(openingResult.getOpeningType()),
                    OrigoOpeningStatus.openingStatus(openingResult.getOpeningStatus()));
        }
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        if (listener != null) {
            // A failure's type and status are packed into one OpeningError for the listener.
            listener.onOpeningFailed(new ReaderInfo(reader), new OpeningError(OrigoOpeningType.openingType(openingType),
                    OrigoOpeningStatus.openingStatus(openingStatus)));
        }
    }
}

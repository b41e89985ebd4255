package lib.ble.reader.scan.events;

import android.content.Context;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderVisibilityCallback;
import com.assaabloy.lorvotor.api.ble.ReaderVisibilityListener;

/**
 * Hands the SDK's reader visibility events to one ReaderListener while registered: a reader that
 * appears as changed data, an update as an update, one that disappears as a change.
 */
public final class ReaderUpdateReceiver implements ReaderVisibilityListener {
    private final ReaderVisibilityCallback callback;
    private ReaderListener listener;

    public ReaderUpdateReceiver(Context context) {
        callback = new ReaderVisibilityCallback(context);
    }

    public void register(ReaderListener listener) {
        this.listener = listener;
        callback.registerReceiver(this);
    }

    public void unregister() {
        callback.unregisterReceiver();
        listener = null;
    }

    @Override
    public void onReaderAppeared(Reader reader) {
        if (listener != null) {
            listener.onReaderDataChanged(new ReaderInfo(reader));
        }
    }

    @Override
    public void onReaderUpdated(Reader reader) {
        if (listener != null) {
            listener.onReaderUpdated(new ReaderInfo(reader));
        }
    }

    @Override
    public void onReaderDisappeared(Reader reader) {
        if (listener != null) {
            listener.onReaderChanged(new ReaderInfo(reader));
        }
    }
}

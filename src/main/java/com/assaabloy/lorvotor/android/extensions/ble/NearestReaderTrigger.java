package com.assaabloy.lorvotor.android.extensions.ble;

import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

/**
 * Opening trigger of a single widget request: it tells its listener whether readers are in range
 * and, when asked, opens the closest one that is valid for the request.
 */
public class NearestReaderTrigger extends UnlockActionOpeningTrigger {

    private final ReaderInRangeListener listener;

    public NearestReaderTrigger(ReaderInRangeListener listener) {
        super();
        this.listener = listener;
    }

    public void openClosestReader() {
        onRequestedNearestReader(OrigoOpenRequestedBy.WIDGET);
    }

    @Override
    public void onReadersInRange() {
        super.onReadersInRange();
        listener.onReaderInRange(true);
    }

    @Override
    public void onNoReadersInRange() {
        super.onNoReadersInRange();
        listener.onReaderInRange(false);
    }

    public interface ReaderInRangeListener {
        void onReaderInRange(boolean readerInRange);
    }
}

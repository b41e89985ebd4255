package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.ReaderConnectionParams;
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult;

/**
 * The Origo view of the SDK's reader connection parameters: it reads and changes the parameters
 * the scan configuration holds, so a change applies to the next connection to a reader.
 */
public final class OrigoReaderConnectionParams {
    private final AccessResult params;

    public OrigoReaderConnectionParams(ReaderConnectionParams params) {
        this.params = (AccessResult) params;
    }

    /** @return how long the phone waits for a connection to a reader (ms) */
    public long getConnectionTimeout() {
        return params.getConnectionTimeout();
    }

    public void setConnectionTimeout(long connectionTimeout) {
        params.setConnectionTimeout(connectionTimeout);
    }
}

package com.assaabloy.lorvotor.api.ble;

import com.assaabloy.mobilekeys.api.ble.NetworkOpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.session.ConnectionModeRouter;

import java.util.Collections;
import java.util.List;

/**
 * Opens nothing by itself: the app picks a reader from listReaders and opens it.
 */
public abstract class ManualOpeningTrigger extends OpeningTrigger {
    /**
     * @return the readers the scanner sees now; empty while the trigger is not attached
     */
    public List<Reader> listReaders() {
        BleScanner scanner = getBleScanner();
        return scanner != null ? scanner.listReaders() : Collections.<Reader>emptyList();
    }

    /**
     * @return the scanner's listener for connection events, or null while not attached
     */
    public ReaderConnectionListener connectionListener() {
        BleScanner scanner = getBleScanner();
        return scanner != null ? scanner.getReaderConnectionListener() : null;
    }

    /**
     * Asks the scanner to open the reader with the opening type, over BLE or over the network as the
     * trigger's connection mode routes it; nothing happens while the trigger is not attached.
     */
    public void openReaderBySupportedOpeningType(Reader reader, OpeningType openingType) {
        BleScanner scanner = getBleScanner();
        if (scanner != null && ConnectionModeRouter.dispatchConnection(null, this, openingType, reader,
                new NetworkOpeningTrigger(scanner), null)) {
            scanner.open(reader, openingType);
        }
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return OpeningTriggerAction.noOpening();
    }
}

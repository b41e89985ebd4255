/*
 * Runnable that defers BleScanController.openReader for one reader and opening type captured at
 * construction, passing the controller first. Unlike DeliverOpeningTask, it carries no boolean
 * flag and calls openReader rather than openViaNetwork.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;

final /* synthetic */ class NotifyOpeningTask implements Runnable {
    private final BleScanController arg$1;
    private final Reader arg$2;
    private final OpeningType arg$3;

    public NotifyOpeningTask(BleScanController bleScanController, Reader reader, OpeningType openingType) {
        this.arg$1 = bleScanController;
        this.arg$2 = reader;
        this.arg$3 = openingType;
    }

    @Override
    public final void run() {
        BleScanController.openReader(this.arg$1, this.arg$2, this.arg$3);
    }
}

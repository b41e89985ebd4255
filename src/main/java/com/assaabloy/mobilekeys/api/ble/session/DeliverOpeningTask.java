/*
 * Runnable that defers BleScanController.openViaNetwork for one reader. It captures the
 * controller, reader, boolean flag and opening type at creation and passes them in that order when
 * run; the flag comes before the opening type, unlike OpeningListener.run.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;

final /* synthetic */ class DeliverOpeningTask implements Runnable {
    private final BleScanController arg$1;
    private final Reader arg$2;
    private final boolean arg$3;
    private final OpeningType arg$4;

    public DeliverOpeningTask(BleScanController bleScanController, Reader reader, boolean z, OpeningType openingType) {
        this.arg$1 = bleScanController;
        this.arg$2 = reader;
        this.arg$3 = z;
        this.arg$4 = openingType;
    }

    @Override
    public final void run() {
        BleScanController.openViaNetwork(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}

/*
 * Implements OpeningListener by relaying every opening request straight to the captured
 * BleScanner's openNetwork, passing the reader, opening type and boolean flag through unchanged;
 * it keeps no state beyond the scanner.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.lorvotor.api.ble.BleScanner;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.session.OpeningListener;

public final /* synthetic */ class NetworkOpeningTrigger implements OpeningListener {
    private final BleScanner arg$1;

    public NetworkOpeningTrigger(BleScanner bleScanner) {
        this.arg$1 = bleScanner;
    }

    @Override
    public final void run(Reader reader, OpeningType openingType, boolean z) {
        this.arg$1.openNetwork(reader, openingType, z);
    }
}

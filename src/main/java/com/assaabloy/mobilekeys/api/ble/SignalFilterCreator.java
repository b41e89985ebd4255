package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

/**
 * Makes the RSSI filter of each newly scanned reader, given the reader's address.
 */
public interface SignalFilterCreator {
    SignalFilter createFilter(String name);
}

/*
 * Callback that receives a reader, an opening type and a flag; MediatorTriggerAction and
 * NetworkOpeningTrigger implement it.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;

public interface OpeningListener {
    void run(Reader reader, OpeningType openingType, boolean z);
}

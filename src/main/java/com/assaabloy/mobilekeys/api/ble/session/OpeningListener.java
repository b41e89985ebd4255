package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

public interface OpeningListener {
    void run(Reader reader, OpeningType openingType, boolean z);
}

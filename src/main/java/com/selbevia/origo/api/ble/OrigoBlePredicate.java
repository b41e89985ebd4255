package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.AttemptBlePredicate;

/**
 * Decides, for a reader and an opening type, whether the SDK may try to open over BLE.
 */
public interface OrigoBlePredicate extends AttemptBlePredicate {
}

package com.assaabloy.lorvotor.api.ble;

/**
 * Decides whether an opening of the given type is tried over BLE with the given reader.
 */
public interface AttemptBlePredicate {
    boolean attemptBle(Reader reader, OpeningType openingType);
}

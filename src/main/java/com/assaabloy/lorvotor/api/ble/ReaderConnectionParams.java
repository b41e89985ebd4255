package com.assaabloy.lorvotor.api.ble;

/**
 * The parameters of the SDK's BLE connections to readers; the SDK supplies the implementation.
 */
public interface ReaderConnectionParams {
}

/*
 * Final class with no members, so it holds no state and no behaviour.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

public final class BleGattUtils {
}

/*
 * Empty final class with no fields or methods.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.callback;

public final class BleConstants {
}

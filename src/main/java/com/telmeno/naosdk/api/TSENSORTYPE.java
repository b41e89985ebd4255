package com.telmeno.naosdk.api;

/**
 * Kinds of sensor the native core asks the sensor factory for and receives data from.
 */
public enum TSENSORTYPE {
    WIFI,
    MEMS,
    LOCOS,
    CELLID,
    BLE,
    CELLINFO,
    MEMS_MAGNETO,
}

package com.telmeno.naosdk.fota;

/**
 * Category of a BeaconAttribute.
 */
public enum AttributeCategory {
}

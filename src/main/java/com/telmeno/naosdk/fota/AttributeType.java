package com.telmeno.naosdk.fota;

/**
 * Value type of a BeaconAttribute.
 */
public enum AttributeType {
}

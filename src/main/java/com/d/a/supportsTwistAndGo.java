package com.d.a;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class supportsTwistAndGo {
    public static final Object OrigoDeviceEligibilityCallback = new Object();
    public static int nfcVerified;
    public static char recommendedRssiSensitivity;
    public static int bleVerified;
    public static int verifiedBleOpeningTypes;
}

package com.telmeno.naosdk.api.external;

/**
 * Result of enabling or disabling the on-site wake-up.
 */
public interface NAOWakeUpRegistrationListener {

    void onStatusChanged(TNAOWAKEUP_REGISTER_STATUS status, String message);
}

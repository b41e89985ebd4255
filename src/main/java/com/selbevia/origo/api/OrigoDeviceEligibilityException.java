package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.DeviceEligibilityException;

/**
 * The phone's eligibility could not be found out; when the SDK failed, its exception is the cause.
 */
public class OrigoDeviceEligibilityException extends Exception {
    public OrigoDeviceEligibilityException(DeviceEligibilityException cause) {
        super(cause.getMessage(), cause);
    }

    public OrigoDeviceEligibilityException(String message) {
        super(message);
    }
}

package com.assaabloy.lorvotor.api;

/**
 * Thrown when the eligibility of the device could not be determined.
 */
public class DeviceEligibilityException extends Exception {
    public DeviceEligibilityException(String message) {
        super(message);
    }

    public DeviceEligibilityException(String message, Throwable cause) {
        super(message, cause);
    }
}

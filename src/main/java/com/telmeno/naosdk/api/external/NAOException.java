package com.telmeno.naosdk.api.external;

/**
 * Thrown by the NAOServicesConfig calls that need a NaoContext when none exists.
 */
public class NAOException extends Exception {

    public NAOException(String message) {
        super(message);
    }
}

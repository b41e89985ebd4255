package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;

/**
 * Failures inside the SDK, each reported to the application as one of the public error codes.
 */
public enum InternalErrorCode {
    API_SESSION_CLOSED(LorvoTorApiErrorCode.INTERNAL_ERROR),
    DATA_STORAGE_DECRYPTION_FAILED(LorvoTorApiErrorCode.VAULT_CORRUPT),
    DATA_STORAGE_ENCRYPTION_FAILED(LorvoTorApiErrorCode.INTERNAL_ERROR),
    ENDPOINT_ERROR(LorvoTorApiErrorCode.DEVICE_SETUP_FAILED),
    INTERNAL_ERROR(LorvoTorApiErrorCode.INTERNAL_ERROR),
    SDK_BUSY(LorvoTorApiErrorCode.SDK_BUSY),
    SECURE_ELEMENT_ERROR(LorvoTorApiErrorCode.INTERNAL_ERROR),
    SERVER_COMMUNICATION_FAILED(LorvoTorApiErrorCode.SERVER_UNREACHABLE),
    UNKNOWN_ERROR(LorvoTorApiErrorCode.INTERNAL_ERROR),
    UNKNOWN_INVITATION_CODE(LorvoTorApiErrorCode.INVALID_INVITATION_CODE);

    private final LorvoTorApiErrorCode apiErrorCode;

    InternalErrorCode(LorvoTorApiErrorCode apiErrorCode) {
        this.apiErrorCode = apiErrorCode;
    }

    public LorvoTorApiErrorCode apiErrorCode() {
        return apiErrorCode;
    }

    /**
     * The failure an unexpected HTTP status of the endpoint server stands for: a refused request (4xx) means the
     * server no longer accepts this endpoint, anything else that the server could not be used.
     */
    public static InternalErrorCode fromStatusCode(int statusCode) {
        if (statusCode >= 400 && statusCode < 500) {
            return ENDPOINT_ERROR;
        }
        return SERVER_COMMUNICATION_FAILED;
    }
}

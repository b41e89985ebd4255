package com.telmeno.naosdk.api.external;

/**
 * Base of the SDK service listeners: receives the errors of its service.
 */
public interface NAOErrorListener {

    void onError(NAOERRORCODE errorCode, String message);
}

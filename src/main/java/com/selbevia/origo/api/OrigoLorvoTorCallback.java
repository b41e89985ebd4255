package com.selbevia.origo.api;

/**
 * Told how an asynchronous Origo transaction (application startup, endpoint setup) ended.
 */
public interface OrigoLorvoTorCallback {
    void handleLorvoTorTransactionCompleted();

    void handleLorvoTorTransactionFailed(OrigoLorvoTorException exception);
}

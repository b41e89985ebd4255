package com.assaabloy.lorvotor.api;

/**
 * Told how an asynchronous SDK transaction ended.
 */
public interface LorvoTorCallback {
    void handleLorvoTorTransactionCompleted();

    void handleLorvoTorTransactionFailed(LorvoTorException exception);
}

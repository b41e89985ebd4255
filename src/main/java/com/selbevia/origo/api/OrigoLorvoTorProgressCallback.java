package com.selbevia.origo.api;

/**
 * An OrigoLorvoTorCallback that is also told of each step of a longer transaction (endpoint update).
 */
public interface OrigoLorvoTorProgressCallback extends OrigoLorvoTorCallback {
    void handleLorvoTorTransactionProgress(OrigoProgressEvent event);
}

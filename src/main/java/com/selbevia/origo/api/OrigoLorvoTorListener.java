package com.selbevia.origo.api;

/**
 * Told when the keys or the endpoint of OrigoLorvoTor changed: bit 1 of changeType is the endpoint
 * info, bit 2 the keys.
 */
public interface OrigoLorvoTorListener {
    void onLorvoTorChanged(int changeType);
}

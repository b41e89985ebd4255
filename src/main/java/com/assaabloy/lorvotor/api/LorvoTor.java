package com.assaabloy.lorvotor.api;

/**
 * The mobile keys held on this device, as the SDK serves them once initialized.
 */
public interface LorvoTor {
    EndpointInfo getEndpointInfo() throws LorvoTorException;
}

package com.assaabloy.mobilekeys.api.session;

/**
 * A session on the vault that stays usable until it is closed or its connection drops.
 */
public interface SessionBase {
    boolean isSessionOpen();
}

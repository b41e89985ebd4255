/*
 * Single-method contract that Tracker accepts through register and activate.
 */
package com.assaabloy.mobilekeys.api.internal.tracking;

public interface Completable {
    void complete();
}

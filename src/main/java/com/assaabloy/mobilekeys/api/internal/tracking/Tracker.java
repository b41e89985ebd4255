/*
 * Contract for an object with an active flag that registers and activates Completables and can be
 * started and deactivated.
 */
package com.assaabloy.mobilekeys.api.internal.tracking;

public interface Tracker {
    boolean isActive();

    void register(Completable completable);

    void start();

    void activate(Completable completable);

    void deactivate();
}

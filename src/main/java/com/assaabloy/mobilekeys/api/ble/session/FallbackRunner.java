/*
 * No-argument callback type; InternalOpeningAction implements it to trigger the mediator.
 */
package com.assaabloy.mobilekeys.api.ble.session;

public interface FallbackRunner {
    void run();
}

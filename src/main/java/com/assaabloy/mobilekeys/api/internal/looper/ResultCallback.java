/*
 * Single-method sink for a result; DelayedCallback calls deliver when it runs while pending.
 */
package com.assaabloy.mobilekeys.api.internal.looper;

public interface ResultCallback<TCallbackObject> {
    void deliver(TCallbackObject result);
}

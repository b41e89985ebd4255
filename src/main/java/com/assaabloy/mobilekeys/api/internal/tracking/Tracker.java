package com.assaabloy.mobilekeys.api.internal.tracking;

public interface Tracker {
    boolean isActive();

    void activate(Completable completable);

    void deactivate();
}

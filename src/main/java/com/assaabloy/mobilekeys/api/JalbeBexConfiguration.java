package com.assaabloy.mobilekeys.api;

import com.assaabloy.lorvotor.api.Region;

/**
 * Configuration of the endpoint set-up: the region a device is served from until its settings name one.
 */
public final class JalbeBexConfiguration {
    /** The region of a custom environment given without one (see the three-argument Environment). */
    public static final Region DEFAULT_REGION = Region.US;

    private JalbeBexConfiguration() {
    }
}

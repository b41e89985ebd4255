/*
 * Static build flags: developer features disabled, hid enabled; not instantiable.
 */
package com.assaabloy.lorvotor.android;

public class Build {

    private Build() {
        // noop;
    }

    public static boolean developerFeaturesEnabled() {
        return false;
    }

    public static boolean hid() { return true; }
}

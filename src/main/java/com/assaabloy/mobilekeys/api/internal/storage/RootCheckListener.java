/*
 * Callback receiving a root check's boolean outcome; CheckResultRootListener implements it.
 */
package com.assaabloy.mobilekeys.api.internal.storage;

public interface RootCheckListener {
    void onRootCheckCompleted(boolean rooted);
}

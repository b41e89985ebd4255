/*
 * RootCheckListener that passes the rooted flag unchanged to SdkStartupTask.markReady when a root
 * check completes.
 */
package com.assaabloy.mobilekeys.api.internal.storage;

final class CheckResultRootListener implements RootCheckListener {
    private final SdkStartupTask delegate;

    public CheckResultRootListener(SdkStartupTask sdkStartupTask) {
        this.delegate = sdkStartupTask;
    }

    @Override // com.assaabloy.mobilekeys.api.internal.storage.RootCheckListener
    public final void onRootCheckCompleted(boolean rooted) {
        this.delegate.markReady(rooted);
    }
}

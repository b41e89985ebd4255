/*
 * Forwards the user-present broadcast, which the system sends when the user unlocks the device, to
 * a listener, and can check whether the keyguard is showing. register and unRegister both use the
 * context given at construction, so they must be called as a pair.
 */
package com.assaabloy.lorvotor.android.util;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class UserPresentReceiver extends BroadcastReceiver {

    private final OnUserPresentListener listener;
    private Context context;

    public UserPresentReceiver(OnUserPresentListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public boolean isKeyGuardVisisble() {
        // Queries KeyguardManager through the stored context, not the one passed to onReceive.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the user-present action reaches the listener; any other action delivered here is
        // ignored.
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
            listener.onUserPresent();
        }
    }

    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        return filter;
    }

    public void register() {
        context.registerReceiver(this, getFilter());
    }

    public void unRegister() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered.
        context.unregisterReceiver(this);
    }

    public interface OnUserPresentListener {

        void onUserPresent();
    }
}

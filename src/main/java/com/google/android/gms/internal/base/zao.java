/*
 * Registers a broadcast receiver on a context. When zan.zaa() is true it uses the three-argument
 * registerReceiver overload with flags 2; otherwise it uses the two-argument overload, which takes
 * no flags.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import shared.UtilityBase;

public final class zao extends UtilityBase {
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (zan.zaa()) {
            // zan.zaa() is called a second time here; it passes 2 only if that call is also true,
            // and 0 if not.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != zan.zaa() ? 0 : 2);
        }

        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}

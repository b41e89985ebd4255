/*
 * Writes the action of each received broadcast to the debug log with a lifecycle prefix and does
 * nothing else.
 */
package com.telmeno.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmeno.helpers.Log;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.logDebugLine(context, "[LIFECYCLE] ShutdownReceiver >> "+intent.getAction());
    }
}

package com.assaabloy.lorvotor.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Tells its listener when the screen goes on or off while registered, and answers whether the
 * screen is on now.
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {

    private final OnScreenOnOffListener listener;
    private final Context context;

    public ScreenOnOffReceiver(OnScreenOnOffListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Read from the power manager through the constructor's context; on means interactive.
     */
    public boolean isScreenOn() {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            listener.onScreenOff();
        }
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    public void unRegister() {
        context.unregisterReceiver(this);
    }

    public interface OnScreenOnOffListener {

        void onScreenOn();

        void onScreenOff();
    }
}

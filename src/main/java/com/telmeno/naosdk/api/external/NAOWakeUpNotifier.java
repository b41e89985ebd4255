/*
 * Base class that apps extend to receive wake-up events. Subclasses must implement
 * onEnterBeaconArea, while the other hooks do nothing by default. The context given to setContext
 * is used by wakeUpNotification to build an info-icon notification on a channel from
 * NotificationFactory.
 */
package com.telmeno.naosdk.api.external;

import android.app.Notification;
import android.content.Context;

import app.NotificationFactory;
import o.R;

public abstract class NAOWakeUpNotifier {
    private Context context;

    public abstract void onEnterBeaconArea();

    public void onExitCoverage() {
    }

    public void onEnterGPSArea() {
    }

    public void onExitGPSArea() {
    }

    public void onExitBeaconArea() {
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * The same string resource is used as both title and text; setContext must be called first, or
     * a null context throws NullPointerException.
     */
    public Notification wakeUpNotification() {
        return NotificationFactory.buildNotification(this.context, context.getString(R.string.pst_notification_name), this.context.getString(R.string.pst_notification_name), android.R.drawable.ic_dialog_info, NotificationFactory.createChannel(this.context));
    }
}

package com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications;

import android.content.Context;

import app.lorvotor.android.core.data.notification.NotificationListManager;
import app.lorvotor.android.core.presentation.base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the notification list manager and a context. notificationIds starts as an empty mutable
 * list, so callers can add to it without a null check.
 */
public final class NotificationsViewModel extends BaseViewModel {
    public final NotificationListManager notificationListManager;
    public final Context appContext;
    public List<Integer> notificationIds;

    public NotificationsViewModel(NotificationListManager notificationListManager, Context context) {
        Intrinsics.checkNotNullParameter(notificationListManager, "notificationListManager");
        Intrinsics.checkNotNullParameter(context, "context");
        this.notificationListManager = notificationListManager;
        this.appContext = context;
        this.notificationIds = new ArrayList();
    }
}

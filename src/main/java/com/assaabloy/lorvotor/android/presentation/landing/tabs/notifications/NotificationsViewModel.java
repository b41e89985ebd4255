/*
 * Holds the ids of unread notifications collected for the notifications tab and, on request, hands
 * a snapshot of them to a background task that marks them read in the notification repository,
 * emptying the list first. Its nested holder maps title and message-action enum ordinals to small
 * branch numbers, which are filled once when the class loads.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications;

import android.content.Context;

import app.core.main.android.presentation.base.BaseViewModel;
import app.mobile.access.android.feature.notification.NotificationListManager;

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NotificationsViewModel extends BaseViewModel {
    public final NotificationListManager notificationListManager;
    public final Context appContext;
    /**
     * Public and mutable, so code outside this class can add ids directly. It starts empty and is
     * emptied on every call to markNotificationsAsRead.
     */
    public List<Integer> notificationIds;

    public NotificationsViewModel(NotificationListManager notificationListManager, Context context) {
        Intrinsics.checkNotNullParameter(notificationListManager, "notificationListManager");
        Intrinsics.checkNotNullParameter(context, "context");
        this.notificationListManager = notificationListManager;
        this.appContext = context;
        this.notificationIds = new ArrayList();
    }

    /**
     * Marks every collected unread notification read in the repository, off the main thread; the
     * ids are taken and the list emptied first.
     */
    public final void markNotificationsAsRead() {
        // Copying before clearing gives the marker a fixed snapshot. Ids added while the write
        // runs stay in notificationIds for the next call instead of being lost or changing the
        // list being marked.
        List<Integer> ids = new ArrayList<>(notificationIds);
        notificationIds.clear();
        NotificationReadMarker.markRead(this, Dispatchers.getIO(), notificationListManager.getNotificationRepository(), ids);
    }

    /**
     * The branch numbers the notifications list takes, by ordinal: titles (issued 1, revoked 2,
     * updated 3, app update 4) and actions (update 1, review 2, view 3, none 4).
     */
    public static final class NotificationTypeMaps {
        /**
         * Keys are enum ordinals, so they follow declaration order. Reordering the Title or
         * MessageAction constants changes which key each one gets, and lookups must pass an
         * ordinal, not the constant itself.
         */
        public static final Map<Integer, Integer> titleMap = new HashMap<>();
        public static final Map<Integer, Integer> messageActionMap = new HashMap<>();

        static {
            titleMap.put(NotificationItemModel.Title.ID_ISSUED.ordinal(), 1);
            titleMap.put(NotificationItemModel.Title.REVOKED.ordinal(), 2);
            titleMap.put(NotificationItemModel.Title.UPDATE.ordinal(), 3);
            titleMap.put(NotificationItemModel.Title.APP_UPDATE.ordinal(), 4);
            messageActionMap.put(NotificationItemModel.MessageAction.UPDATE.ordinal(), 1);
            messageActionMap.put(NotificationItemModel.MessageAction.REVIEW.ordinal(), 2);
            messageActionMap.put(NotificationItemModel.MessageAction.VIEW.ordinal(), 3);
            messageActionMap.put(NotificationItemModel.MessageAction.NONE.ordinal(), 4);
        }

        /**
         * Private so the holder is never instantiated; only its static maps are used.
         */
        private NotificationTypeMaps() {
        }
    }
}

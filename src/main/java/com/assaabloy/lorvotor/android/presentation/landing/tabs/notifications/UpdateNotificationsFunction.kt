/*
 * Turns each emitted list of notification entries into adapter rows for NotificationsFragment. A
 * header row is added whenever the month-year part of an entry's date key changes, followed by one
 * item per entry whose colour, icon, title, description and button resources are picked from enum
 * ordinals. Ids of unread entries go into the view model's notificationIds so that onResume can
 * mark them read. A non-empty list replaces the adapter items and shows the list; an empty list
 * shows the empty-state group instead.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications

import android.text.TextUtils
import android.view.View
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import com.fennevio.lorvotor.android.v3.R
import app.DateFormatter
import common.NotificationEntry as NotificationEntity

class UpdateNotificationsFunction(private val updateNotifications: NotificationsFragment) : (List<NotificationEntity>) -> Unit {
    override fun invoke(entities: List<NotificationEntity>) {
        // Runs inside the fragment's scope so that its binding, adapter and view model are reached
        // unqualified.
        with(updateNotifications) {
            if (entities.isNotEmpty()) {
                val data = mutableListOf<NotificationItemModel>()
                // Only the first '-'-separated segment of the date key is compared with the
                // previous entry's, and entries keep the order they arrived in. For example,
                // segments A, A, B, A give headers before entries 1, 3 and 4.
                var previousSyncDate = ""
                entities.forEach {
                    val key = DateFormatter.toKey(it.date)
                    val monthYear = key.split("-")[0]
                    if (monthYear != previousSyncDate) {
                        data.add(NotificationItemModel.Header(
                            date = DateFormatter.toHeader(monthYear, notificationsViewModel.appContext)))
                        previousSyncDate = monthYear
                    }
                    // Dot colour and icon depend on the ordinal of the notification type
                    val type = it.type.ordinal
                    // Ordinal 0 gives blue, 1 gives orange and any other gives transparent. The
                    // icon below is ic_caution only for ordinal 1, so an entry of ordinal 2 is
                    // transparent with ic_bell.
                    val textColor = when(type) {
                        0 ->  R.color.notification_blue
                        1 -> R.color.notification_orange
                        else -> R.color.color_transparent
                    }
                    val imgRes = when(it.type.ordinal) {
                        1 -> R.drawable.ic_caution
                        else -> R.drawable.ic_bell
                    }
                    // A read state of 0 marks an unread notification
                    val itemVisibility = if (it.readState == 0) View.VISIBLE else View.GONE
                    // Title ordinals 0, 1, 2 and 6 have their own strings; 3, 4, 5 and anything
                    // above 6 fall back to unknown_error_title.
                    val title = when(it.title.ordinal) {
                        0 -> R.string.mobile_id_issued
                        1 -> R.string.mobile_id_revoked
                        2 -> R.string.mobile_id_updated
                        6 -> R.string.notification_app_update_title
                        else -> R.string.unknown_error_title
                    }
                    // The description resource comes from the titleMap value for the title
                    // ordinal, not from the entry's text, and only a value of 4 selects the
                    // app-update description. The entry's own text decides only visibility: null
                    // or empty hides it.
                    val description = when(NotificationsViewModel.NotificationTypeMaps.titleMap[it.title.ordinal]) {
                        4 -> R.string.notification_app_update_description
                        else -> R.string.empty_space
                    }
                    val descriptionVisibility = if (TextUtils.isEmpty(it.description)) View.GONE else View.VISIBLE

                    // Action ordinals 0 to 2 each pick a button label; any other ordinal gets
                    // empty_space.
                    val button = when(it.action.ordinal) {
                        0 -> R.string.download_now
                        1 -> R.string.readers_visible
                        2 -> R.string.gesture_image_view
                        else -> R.string.empty_space
                    }

                    // Both buttons use the same messageActionMap lookup, so they are shown or
                    // hidden together; only a value of 4 hides them.
                    val fButtonVisibility = when(NotificationsViewModel.NotificationTypeMaps.messageActionMap[it.action.ordinal]) {
                        4 -> View.GONE
                        else -> View.VISIBLE
                    }

                    val auButtonVisibility = when(NotificationsViewModel.NotificationTypeMaps.messageActionMap[it.action.ordinal]) {
                        4 -> View.GONE
                        else -> View.VISIBLE
                    }

                    // Unread ids accumulate in the view model across emissions until
                    // markNotificationsAsRead runs in onResume.
                    if (it.readState == 0) notificationsViewModel.notificationIds.add(it.id)
                    val notification = NotificationItemModel.NotificationItem(
                        id = it.id,
                        color = textColor,
                        imgResource = imgRes,
                        bubbleVisibility = itemVisibility,
                        title = title,
                        description = description,
                        descriptionVisibility = descriptionVisibility,
                        fButton = button,
                        fButtonVisibility = fButtonVisibility,
                        actionButtonVisibility = auButtonVisibility
                    )
                    data.add(notification)
                }
                // The fragment's notifications field is updated too, so an adapter rebuilt in
                // onViewCreated starts from this list.
                notifications = data
                _binding.noNotificationsGroup.visibility = View.GONE
                _binding.notificationsRecyclerView.visibility = View.VISIBLE
                notificationsAdapter.items = notifications
                // notifyDataSetChanged rebinds every row because the whole list is replaced.
                notificationsAdapter.notifyDataSetChanged()
            } else {
                // On an empty emission the adapter keeps its previous items; only the visibility
                // of the list and the empty-state group changes.
                _binding.noNotificationsGroup.visibility = View.VISIBLE
                _binding.notificationsRecyclerView.visibility = View.GONE
            }
        }
    }
}

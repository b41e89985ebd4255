/*
 * Models the rows of a notification list as a sealed type with a notification row and a date
 * header, next to enums for message kind, suggested action and title.
 */
package com.assaabloy.lorvotor.android.data.model.notification

sealed class NotificationItemModel {

    enum class MessageType { ALERT, WARNING, ERROR }

    enum class MessageAction { UPDATE, REVIEW, VIEW, NONE }

    enum class Title {
        ID_ISSUED,
        REVOKED,
        UPDATE,
        SUSPEND,
        RESUME,
        EXPIRE,
        APP_UPDATE,
        UNKNOWN
    }

    /**
     * Every field is an Int; the separate visibility fields let the bubble, description and both
     * buttons be shown or hidden independently for each row.
     */
    data class NotificationItem(val id: Int,
                                val color: Int,
                                val imgResource: Int,
                                val bubbleVisibility: Int,
                                val title: Int,
                                val description: Int,
                                val descriptionVisibility: Int,
                                val fButton: Int,
                                val fButtonVisibility: Int,
                                val actionButtonVisibility: Int
    ) : NotificationItemModel()

    data class Header(val date: String) : NotificationItemModel()

}

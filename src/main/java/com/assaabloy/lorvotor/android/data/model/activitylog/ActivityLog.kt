/*
 * Defines the fixed set of activity-log row types (two timed entry shapes and two date headers)
 * and the enums that classify a log outcome by category, alert type and reason. Because
 * ActivityLog is sealed, a when over it can cover all four subclasses without an else branch.
 */
package com.assaabloy.lorvotor.android.data.model.activitylog

sealed class ActivityLog {

    data class Item(val time: String,
                    val categoryName: Int,
                    val alertType: Int,
                    val description: Int) : ActivityLog()

    data class Header(val date: String) : ActivityLog()

    data class DateHeader(val date: String) : ActivityLog()

    data class Entry(val time: String,
                     val categoryName: Int,
                     val alertColor: Int,
                     val description: Int,
                     val label: String,
                     val extra: String,
                     val note: String,
                     val openingType: Int,
                     val icon: Int,
                     val details: String) : ActivityLog()

    enum class Category {
        COMMUNICATION,
        READER_RANGE,
        GESTURE,
        ANTI_PASS_BACK_DETECTED,
        MOBILE_ID_MISMATCH,
        APPLICATION_SPECIFIC
    }

    enum class AlertType {
        SUCCESS,
        FAILURE,
        WARNING
    }

    enum class Description {
        BLE_SUCCESS,
        BLUETOOTH_COMMUNICATION_FAILED,
        TIMED_OUT,
        OUT_OF_RANGE,
        BUSY,
        MOTION_NOT_SUPPORTED,
        TAP_NOT_SUPPORTED,
        REJECTED,
        READER_ANTI_PASSBACK,
        READER_FAILURE,
        NFC_TAP_SUCCESS,
        NFC_DIFFERENT_AID_SELECTED,
        OPENING_TYPE_NOT_SUPPORTED
    }

    /**
     * Holds one value of each enum, so a status carries category, severity and reason together;
     * Item keeps these three as Int rather than as these enum types.
     */
    data class FormattedActivityLogStatus(val category: Category, val alertType: AlertType, val description: Description)

}

package app.client.common.core.ui.apppreferences

import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen

/**
 * Rows of the app preferences screen.
 */
sealed class AppPreferenceItem {
    /** A section title. */
    data class HeaderItem(val title: String, val value: String) : AppPreferenceItem()

    /** A device status (on or off) with its icon; key names the status. */
    data class StatusItem(val title: String, val value: String, val icon: Int, val key: String) : AppPreferenceItem()

    /** One choice of when mobile access is allowed. */
    data class AllowMobileAccessItem(val title: String, val description: String, val option: AllowMobileAccessWhen) :
        AppPreferenceItem()

    /** Empty room of the given dimension resource. */
    data class SpaceItem(val height: Int) : AppPreferenceItem()

    /** A switch and whether it is on; key names the switch. */
    data class SwitchItem(val title: String, val checked: Boolean, val key: String) : AppPreferenceItem()
}

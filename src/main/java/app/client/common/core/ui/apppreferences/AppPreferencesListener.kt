package app.client.common.core.ui.apppreferences

import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen

/**
 * What the app preferences rows tell their screen: a changed status, and the access mode chosen.
 */
interface AppPreferencesListener {
    fun onStatusChanged()

    fun onAllowMobileAccessWhenSelected(option: AllowMobileAccessWhen)
}

package app.mobile.access.android.feature.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen
import com.lorvotor.app.core.data.preferences.PreferenceStore
import com.lorvotor.shared.android.preferences.PreferenceUtils

/**
 * The app's stored preferences: whether the SDK was set up, whether the phone holds a key and
 * whether a reset waits, under the keys the app's screens write them with.
 */
class AppPreferenceHelper(context: Context) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /** Set by the terms of use's consent once it has initialized the SDK. */
    val lorvoTorSdkInitializedKey = "c6x9sAnjjLRN4FXy"
    val eULATagKey = "eula_tag"
    val eulaMajorVersionKey = "eula_major_version"
    val eulaMinorVersionKey = "eula_minor_version"
    private val preferenceStore = PreferenceStore(context)

    init {
        PreferenceUtils.preferences = preferences
    }

    /**
     * The app keeps no count, only whether a mobile ID was added on this phone (the invitation-code
     * screen sets it on success, a reset clears it): one or none.
     */
    fun getKeyCount(): Int = if (preferences.getBoolean(MOBILE_ID_ADDED, false)) 1 else 0

    /** The major version of the EULA accepted last; 0 when none was accepted. */
    fun getEulaMajorVersion(): Int = preferences.getInt(eulaMajorVersionKey, 0)

    /** A push asked for an update (the push service sets the first flag) that the key list has not taken yet. */
    fun isResetPending(): Boolean =
        preferences.getBoolean(PUSH_PENDING, false) && !preferences.getBoolean(PUSH_TAKEN, false)

    fun getAllowMobileAccessWhen(): AllowMobileAccessWhen = preferenceStore.getAllowMobileAccessWhen()

    fun setAllowMobileAccessWhen(value: AllowMobileAccessWhen) = preferenceStore.setAllowMobileAccessWhen(value)

    /** Removes every stored preference. */
    fun clearAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val MOBILE_ID_ADDED = "h2il2kLrC12uY84l"
        private const val PUSH_PENDING = "ZCyLGmGlF6dPC4h6"
        private const val PUSH_TAKEN = "ZxMbPtASBFZBl4fY"
    }
}

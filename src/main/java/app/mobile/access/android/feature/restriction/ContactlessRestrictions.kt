package app.mobile.access.android.feature.restriction

import android.content.Context
import android.content.RestrictionsManager
import app.keys.sdk.core.settings.SdkSettings

/**
 * Applies the app's managed configuration (restrictions set by a device administrator) to the SDK
 * settings: each boolean restriction becomes the setting of the same key.
 */
object ContactlessRestrictions {
    @JvmStatic
    fun refresh(context: Context) {
        val manager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager? ?: return
        val restrictions = manager.applicationRestrictions ?: return
        for (key in restrictions.keySet()) {
            val value = restrictions.get(key)
            if (value is Boolean) SdkSettings.putBoolean(key, value)
        }
    }
}

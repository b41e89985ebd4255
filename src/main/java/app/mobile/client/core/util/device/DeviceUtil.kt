package app.mobile.client.core.util.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's identity as the diagnostics show it.
 */
object DeviceUtil {
    /** The device's Android id. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

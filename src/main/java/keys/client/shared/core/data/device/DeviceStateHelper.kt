package keys.client.shared.core.data.device

import android.app.Activity
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication

/**
 * The device's registration state, as the SDK knows it.
 */
object DeviceStateHelper {
    /** True when this device's endpoint is set up with the key server; false when it is not or the SDK cannot tell. */
    @JvmStatic
    fun isRegistered(activity: Activity): Boolean = try {
        (activity.application as MobileAccessApplication).origoLorvoTorApi.lorvoTor.isJalbeBexComplete
    } catch (e: Exception) {
        false
    }
}

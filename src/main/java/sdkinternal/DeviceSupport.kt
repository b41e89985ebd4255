package sdkinternal

import android.content.Context
import com.assaabloy.lorvotor.api.hce.NfcSupportHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** What the wallet's health check asks of the device. */
object DeviceSupport {
    /** The wallet presents the card to readers by host card emulation. */
    @JvmStatic
    fun isDeviceCompatible(context: Context): Boolean = NfcSupportHelper.supportsNfc(context)

    @JvmStatic
    fun isPlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}

package com.assaabloy.mobilekeys.api.network

import android.net.Uri
import com.assaabloy.lorvotor.api.network.NetworkParameters

/**
 * Opens readers reached over the network (host, path and port in a URI) with the device's keys.
 */
interface NetworkReaderController {
    /** Opens the reader in the background. */
    fun openNetworkReader(uri: Uri)

    /** Opens the reader on the calling thread; true when the session with it ran. */
    fun openNetworkReaderSynchronous(uri: Uri): Boolean

    fun networkConfiguration(): NetworkParameters
}

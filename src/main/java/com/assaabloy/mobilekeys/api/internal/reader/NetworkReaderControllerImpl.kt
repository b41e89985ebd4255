/*
 * Implements the network reader controller by opening a reader session over a TCP socket to a URI.
 * openNetworkReader runs the synchronous path in a background task, and
 * openNetworkReaderSynchronous combines a socket resource and an event reporter with
 * NetworkReaderLauncher and returns its result.
 */
package com.assaabloy.mobilekeys.api.internal.reader

import android.net.Uri

import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.mobilekeys.api.internal.InternalConstants
import com.assaabloy.mobilekeys.api.internal.NetworkReaderLauncher
import com.assaabloy.mobilekeys.api.internal.events.EventBus
import com.assaabloy.lorvotor.api.network.NetworkParameters
import com.assaabloy.mobilekeys.api.network.NetworkReaderController
import com.assaabloy.mobilekeys.common.lifecycle.UnitBackgroundTask

internal class NetworkReaderControllerImpl(
        private val parameters: NetworkParameters,
        private val eventBroadcaster: EventBus
) : NetworkReaderController {
    override fun openNetworkReader(uri: Uri) {
        // The Boolean result is dropped, and this call returns before the session has opened.
        UnitBackgroundTask { openNetworkReaderSynchronous(uri) }.execute()
    }

    override fun openNetworkReaderSynchronous(uri: Uri): Boolean = NetworkReaderLauncher.openSession(
            LorvoTorApi.getInstance().lorvoTor,
            SessionEventReporter("${uri.host}${uri.path}:${uri.port}", eventBroadcaster),
            SocketSeosResource(parameters, uri),
            InternalConstants.NETWORK_READER)

    override fun networkConfiguration() = parameters
}

/*
 * Creates the MigrationRunner that the migration layer uses as its Seos session.
 */
package com.assaabloy.mobilekeys.api.internal.sessionfactory

import android.content.Context
import com.assaabloy.lorvotor.api.ApplicationProperty
import com.assaabloy.lorvotor.api.LorvoTorCallback
import com.assaabloy.mobilekeys.api.internal.endpointprops.RequestConfig
import com.assaabloy.mobilekeys.api.internal.http.EndpointGuard
import com.assaabloy.mobilekeys.api.internal.http.HttpClient
import com.assaabloy.mobilekeys.api.internal.http.StoredCredential
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler
import com.assaabloy.mobilekeys.api.internal.migration.MigrationRunner
import com.assaabloy.mobilekeys.api.internal.migration.SeosSessionFactory
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector
import com.assaabloy.mobilekeys.api.internal.storage.ApplicationPropertyVerifier
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings
import java.util.Queue

class SessionFactory(
    @JvmField val context: Context,
    @JvmField val statistics: StatisticsCollector,
) : SeosSessionFactory {

    /**
     * Each call builds a new runner with two handlers in a fixed order: EndpointGuard, built on
     * the device settings, comes first, and ApplicationPropertyVerifier, built on the context,
     * request config and properties, comes second. The runner also gets the shared statistics
     * collector and the caller's callback.
     */
    override fun createSession(
        callback: LorvoTorCallback,
        httpClient: HttpClient,
        requestConfig: RequestConfig,
        deviceSettings: DeviceSettings,
        queue: Queue<StoredCredential>,
        properties: List<ApplicationProperty>
    ): MigrationRunner {
        return MigrationRunner(
            listOf<CommandHandler>(
                EndpointGuard(deviceSettings),
                ApplicationPropertyVerifier(context, requestConfig, properties)
            ), statistics, callback
        )
    }
}

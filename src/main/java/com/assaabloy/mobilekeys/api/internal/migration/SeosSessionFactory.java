/*
 * Declares a factory that builds a MigrationRunner from the callback, HTTP client, endpoint
 * configuration, device settings, a queue of stored credentials and application properties,
 * leaving the construction to each implementation.
 */
package com.assaabloy.mobilekeys.api.internal.migration;

import com.assaabloy.lorvotor.api.ApplicationProperty;
import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.mobilekeys.api.internal.endpointprops.RequestConfig;
import com.assaabloy.mobilekeys.api.internal.http.HttpClient;
import com.assaabloy.mobilekeys.api.internal.http.StoredCredential;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;

import java.util.List;
import java.util.Queue;

public interface SeosSessionFactory {
    MigrationRunner createSession(LorvoTorCallback cb, HttpClient httpClient, RequestConfig endpointConfig, DeviceSettings deviceSettings, Queue<StoredCredential> queue, List<? extends ApplicationProperty> properties);
}

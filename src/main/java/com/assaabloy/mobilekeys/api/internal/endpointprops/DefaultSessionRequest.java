/*
 * Supplies the HTTP step for a session request. The constructor passes every dependency unchanged
 * to SeosCommandProcessor. sendRequest builds the body with RequestFactory.defaultSessionRequest
 * from the superclass's session and app identifiers. It then executes that body through the given
 * HttpClient, tagged DEFAULT_SESSION and sent with the stored token.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.mobilekeys.api.internal.http.HttpClient;
import com.assaabloy.mobilekeys.api.internal.http.HttpException;
import com.assaabloy.mobilekeys.api.internal.http.HttpResponse;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;

/**
 * Session request using the default request type.
 */
public final class DefaultSessionRequest extends SeosCommandProcessor {
    /**
     * Constructor.
     */
    public DefaultSessionRequest(
            final String endpointJwtToken,
            final String sessionIdentifier,
            final DeviceSettings deviceSettings,
            final HttpClient httpClient, SeosSessionManager seosSessionManager,
            final LorvoTorCallback callback,
            final StatisticsCollector statistics)
    {
        super(endpointJwtToken, sessionIdentifier, deviceSettings, httpClient, seosSessionManager, callback,
            statistics);
    }

    /**
     * Matches AlternateSessionRequest except for the RequestFactory method and the DEFAULT_SESSION
     * request type. Any HttpException propagates to the superclass caller.
     */
    @Override
    protected final HttpResponse sendRequest(final HttpClient httpClient) throws HttpException
    {
        return httpClient.execute(
            RequestFactory.defaultSessionRequest(getSessionId(), getAppId()),
            null,
            HttpClient.RequestType.DEFAULT_SESSION,
            getToken());
    }
}

package internal;

import com.telmeno.helpers.HttpHelper;
import com.telmeno.naosdk.api.ISynchroBroker;

/**
 * Synchronization transport handed to the NAO core (NaoContext): the core's data synchronization
 * goes over the given HttpHelper.
 */
public final class HttpClientFactory extends ISynchroBroker {
    public final HttpHelper httpHelper;

    public HttpClientFactory(HttpHelper httpHelper) {
        this.httpHelper = httpHelper;
    }
}

package internal;

import com.telmeno.helpers.HttpHelper;
import com.telmeno.naosdk.api.ISynchroBroker;

/**
 * Synchronization transport handed to the NAO core (NaoContext): the core's data synchronization
 * goes over the given HttpHelper.
 */
public final class HttpSynchroBroker extends ISynchroBroker {
    public final HttpHelper httpHelper;

    public HttpSynchroBroker(HttpHelper httpHelper) {
        this.httpHelper = httpHelper;
    }
}

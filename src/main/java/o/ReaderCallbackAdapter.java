/*
 * Bridges a RequestExecutor result to the pass-request listener: onResult passes the owning
 * client, the listener, the response code and the response to PassRequestClient.access$3600, and
 * the error message is not forwarded.
 */
package o;

import java.io.IOException;

final class ReaderCallbackAdapter implements RequestExecutor.Callback {
    private final PassRequestClient owner;
    private final com.selbevia.origo.sso.listener.CreatePassRequestListener listener;

    public ReaderCallbackAdapter(PassRequestClient owner, com.selbevia.origo.sso.listener.CreatePassRequestListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override // o.RequestExecutor.Callback
    public final void onResult(int responseCode, ServerResponse response, String errorMessage)
        throws IOException {
        PassRequestClient.access$3600(this.owner, this.listener, responseCode, response);
    }
}

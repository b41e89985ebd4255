/*
 * Passes each listener event, with the stored delegate, on to RsaSsaPkcs1PrivateKeyOrBuilder's
 * static handler.
 */
package o;

import java.io.IOException;

final class ForwardingCallback implements EventSource.Listener {
    private final RsaSsaPkcs1PrivateKeyOrBuilder.Delegate target;

    @Override
    public final void onEvent(int reason, ReaderService service, String reader) throws IOException {
        RsaSsaPkcs1PrivateKeyOrBuilder.access$3600(target, reason, service, reader);
    }

    public ForwardingCallback(RsaSsaPkcs1PrivateKeyOrBuilder.Delegate target2) {
        target = target2;
    }
}

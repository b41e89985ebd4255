/*
 * Adapts reader discovery events to OrigoDataProvider by passing each found reader, with the
 * stored callback and provider, to a static OrigoDataProvider method.
 */
package app;

import com.selbevia.origo.network.provider.OrigoDataProvider;

import java.io.IOException;

public final class DataProviderReaderListener implements ReaderEvents.ReaderListener {
    private final OrigoDataProvider.registerServiceInfoCallback callback;
    private final OrigoDataProvider provider;

    public DataProviderReaderListener(OrigoDataProvider.registerServiceInfoCallback callback, OrigoDataProvider dataProvider) {
        this.callback = callback;
        this.provider = dataProvider;
    }

    @Override
    public final void onReaderFound(int regionKey, ReaderAppeared readerAppeared, String serviceKey) throws IOException {
        OrigoDataProvider.Ed25519KeyFormat(this.callback, this.provider, regionKey, readerAppeared);
    }
}

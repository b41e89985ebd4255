/*
 * Passes each reader result, together with the callback and provider captured at construction, on
 * to the static OrigoDataProvider.setIconSize.
 */
package o;

import com.selbevia.origo.network.provider.OrigoDataProvider;

public final class ReaderCallbackForwarder implements ReaderLookup.Callback {
    private final OrigoDataProvider.setMaxEms callback;
    private final OrigoDataProvider provider;

    @Override
    public final void onReaderResult(final int slotNumber, final ReaderInfo readerAppeared, final String error) {
        OrigoDataProvider.setIconSize(this.callback, this.provider, slotNumber, readerAppeared, error);
    }
    
    public ReaderCallbackForwarder(OrigoDataProvider.setMaxEms callback, OrigoDataProvider provider) {
        this.callback = callback;
        this.provider = provider;
        
    }
}

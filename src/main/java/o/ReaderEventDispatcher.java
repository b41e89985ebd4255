/*
 * Forwards reader events to OrigoDataProvider. onEvent packs the stored config and provider with
 * the event's handle, type and address into one Object array. It then passes that array, two fixed
 * int keys and the handle to OrigoDataProvider.Ed25519KeyFormat.
 */
package o;

import com.selbevia.origo.network.provider.OrigoDataProvider;

public final class ReaderEventDispatcher implements ReaderEventSource.Listener {
    private final OrigoDataProvider.setMaxEms config;
    private final OrigoDataProvider provider;

    @Override
    public final void onEvent(int readerHandle,
                              ReaderInfo readerType,
                              String readerAddress) {
        OrigoDataProvider.Ed25519KeyFormat(new Object[]{this.config, this.provider, readerHandle, readerType, readerAddress}, 1125796318, -1125796316, readerHandle);
    }

    /**
     * Both references are stored as given and are read only by onEvent.
     */
    public ReaderEventDispatcher(OrigoDataProvider.setMaxEms config, OrigoDataProvider provider) {
        this.config = config;
        this.provider = provider;
    }
}

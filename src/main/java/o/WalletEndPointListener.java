/*
 * ResultListener that relays each reader result to the static
 * OrigoWalletDataProvider.registerServiceInfoCallback, bundling the provider, callback and label
 * fixed at construction with the result code and ReaderInfo.
 */
package o;

import com.selbevia.origo.wallet.listener.OrigoJalbeBexCallback;

public final class WalletEndPointListener implements ReaderSetup.ResultListener {
    private final OrigoJalbeBexCallback jalbeBexCallback;
    private final String label;
    private final com.selbevia.origo.wallet.provider.OrigoWalletDataProvider walletDataProvider;

    public WalletEndPointListener(com.selbevia.origo.wallet.provider.OrigoWalletDataProvider walletDataProvider, OrigoJalbeBexCallback jalbeBexCallback, String str) {
        this.walletDataProvider = walletDataProvider;
        this.jalbeBexCallback = jalbeBexCallback;
        this.label = str;
    }

    /**
     * The result code i is passed twice, boxed in the array and as the final int argument, while
     * the String argument str is not forwarded.
     */
    @Override
    public final void onResult(int i, ReaderInfo senderCallback, String str) {
        // Forwards to the provider's dispatcher; the two int keys select the target routine
        com.selbevia.origo.wallet.provider.OrigoWalletDataProvider.registerServiceInfoCallback(new Object[]{this.walletDataProvider,
                this.jalbeBexCallback, this.label, Integer.valueOf(i), senderCallback}, -1753664021, 1753664026, i);
    }
}

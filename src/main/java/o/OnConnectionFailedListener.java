/*
 * Forwards a reader result to OrigoDataProvider.dispatch, packing the provider, callback, boxed
 * status and result; the message is not passed, and status is reused as the final int argument.
 */
package o;

import com.selbevia.origo.network.provider.OrigoDataProvider;

public final class OnConnectionFailedListener implements ReaderOperation.Listener {
   private final OrigoDataProvider provider;
   private final OrigoDataProvider.ResultCallback callback;

   @Override
   public final void onResult(int status, ReaderResult result, String message) {
      OrigoDataProvider.dispatch(new Object[]{this.provider, this.callback, Integer.valueOf(status), result}, 1283086617,
            -1283086616, status);
   }

   public OnConnectionFailedListener(OrigoDataProvider provider, OrigoDataProvider.ResultCallback callback) {
      this.provider = provider;
      this.callback = callback;
   }
}

/*
 * Resolves a WalletIdResolver for a context and completion callback.
 */
package o;

import android.content.Context;

public interface WalletLookup {

    WalletIdResolver lookup(
            Context parentContext,
            WalletIdResolver.Callback continuation
    );
}

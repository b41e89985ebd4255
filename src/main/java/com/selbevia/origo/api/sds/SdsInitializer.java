package com.selbevia.origo.api.sds;

import android.content.Context;

/**
 * Starts the secure data store when the SDK's storage is set up.
 */
public final class SdsInitializer {
    private SdsInitializer() {
    }

    public static void initialize(Context context) {
        SecureDataStore.attach(context);
    }
}

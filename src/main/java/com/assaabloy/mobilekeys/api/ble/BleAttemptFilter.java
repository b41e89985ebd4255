/*
 * Adapts ScanConfiguration.Builder._lambda$new$0 to the AttemptBlePredicate interface; it holds no
 * state, so the single INSTANCE can serve every caller.
 */
package com.assaabloy.mobilekeys.api.ble;

final /* synthetic */ class BleAttemptFilter implements AttemptBlePredicate {
    public static final BleAttemptFilter INSTANCE = new BleAttemptFilter();

    public BleAttemptFilter() {
    }

    @Override
    public final boolean attemptBle(Reader reader, OpeningType openingType) {
        return ScanConfiguration.Builder._lambda$new$0(reader, openingType);
    }
}

/*
 * Implements SignalFilterCreator by handing the name to ReaderScanningParams._lambda$new$0; it is
 * stateless, so the single INSTANCE can be shared wherever a default filter factory is needed.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

final /* synthetic */ class DefaultFilterCreator implements SignalFilterCreator {
    public static final DefaultFilterCreator INSTANCE = new DefaultFilterCreator();

    public DefaultFilterCreator() {
    }

    @Override
    public final SignalFilter createFilter(String name) {
        return ReaderScanningParams._lambda$new$0(name);
    }
}

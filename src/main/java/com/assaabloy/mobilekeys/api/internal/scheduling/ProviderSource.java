/*
 * Contract to register and unregister ResultProviders and to report a busy flag.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

public interface ProviderSource {
    boolean isBusy();

    void register(ResultProvider resultProvider);

    void unregister(ResultProvider resultProvider);
}

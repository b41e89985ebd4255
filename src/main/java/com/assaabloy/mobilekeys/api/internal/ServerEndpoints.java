package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.mobilekeys.api.tsm.Environment;

/**
 * Addresses of the SDK's servers that do not depend on the chosen environment.
 */
public final class ServerEndpoints {
    private ServerEndpoints() {
    }

    /**
     * @return the eligibility service, on the production environment's server
     */
    public static String getEligibilityUrl() {
        return Environment.PROD.url();
    }
}

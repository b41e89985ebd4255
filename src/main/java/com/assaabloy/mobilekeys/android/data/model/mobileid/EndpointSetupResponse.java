package com.assaabloy.mobilekeys.android.data.model.mobileid;

import com.assaabloy.mobilekeys.android.data.MaException;

/**
 * Outcome of setting the endpoint up with an invitation code: success, or the exception to show.
 */
public final class EndpointSetupResponse {
    public final boolean success;
    public final MaException exception;

    public EndpointSetupResponse(boolean success, MaException exception) {
        this.success = success;
        this.exception = exception;
    }
}

package com.assaabloy.mobilekeys.api.internal.http;

public final class HttpResponse {

    public final int index;
    public final String key;

    public HttpResponse(final int index, final String key) {
        this.index = index;
        this.key = key;
    }
}

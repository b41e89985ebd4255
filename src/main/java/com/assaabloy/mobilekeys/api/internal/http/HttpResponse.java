/*
 * Holds a response's HTTP status code and body text in final fields, as HttpClient returns them.
 */
package com.assaabloy.mobilekeys.api.internal.http;

public final class HttpResponse {

    public final int statusCode;
    public final String body;

    public HttpResponse(final int statusCode, final String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}

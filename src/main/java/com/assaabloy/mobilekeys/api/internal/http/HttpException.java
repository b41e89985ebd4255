/*
 * A checked exception for a failed HTTP request, carrying a message and, optionally, the
 * underlying cause.
 */
package com.assaabloy.mobilekeys.api.internal.http;

public final class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}

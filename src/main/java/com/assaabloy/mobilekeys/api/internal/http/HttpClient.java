package com.assaabloy.mobilekeys.api.internal.http;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Sends requests to the endpoint server. The answer holds the HTTP status in {@link HttpResponse#statusCode} and the
 * body in {@link HttpResponse#body}. The shorter forms fill in no content type, no payload or no extra headers.
 */
public interface HttpClient {

    /** Request kinds; the name is sent as the request method. */
    enum RequestType {
        GET,
        PUT,
        DEFAULT_SESSION,
        ALTERNATE_SESSION
    }

    HttpResponse sendRequest(String url, String contentType, String payload, RequestType requestType,
                            String accessToken, Map<String, String> dtoMap) throws HttpException;

    HttpResponse sendRequestWithDefaults(String url, RequestType requestType, String accessToken,
                                        Map<String, String> dtoMap) throws HttpException;

    HttpResponse sendSecureRequest(String url, String payload, RequestType requestType, String accessToken)
            throws HttpException;

    Function0<HttpResponse> createInvoker(String url, RequestType requestType);

    default HttpResponse sendRequest(String url, String contentType, String payload, RequestType requestType,
                                    String accessToken) throws HttpException {
        return sendRequest(url, contentType, payload, requestType, accessToken, Collections.<String, String>emptyMap());
    }

    default HttpResponse sendRequest(String url, String payload, RequestType requestType, String accessToken)
            throws HttpException {
        return sendSecureRequest(url, payload, requestType, accessToken);
    }

    default HttpResponse execute(String url, String payload, RequestType requestType, String accessToken)
            throws HttpException {
        return sendSecureRequest(url, payload, requestType, accessToken);
    }

    default HttpResponse execute(String url, String contentType, String payload, RequestType requestType,
                                String accessToken, Map<String, String> dtoMap) throws HttpException {
        return sendRequest(url, contentType, payload, requestType, accessToken, dtoMap);
    }

    default HttpResponse request(String url, String payload, RequestType requestType, String accessToken)
            throws HttpException {
        return sendSecureRequest(url, payload, requestType, accessToken);
    }
}

/*
 * Wraps an image URL in a Glide request that carries a fixed photo content type header and an
 * Authorization header, using either a token scheme or Basic. The public methods only delegate to
 * private builders that assemble these headers.
 */
package com.assaabloy.lorvotor.android.util;

import android.util.Base64;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.nio.charset.Charset;

public class ImageHelper {
    private static final String PHOTO_ID_CONTENT_TYPE = "application/vnd.assaabloy.ma.credential-management-2.1+jpg";
    private static final String BASIC_AUTH_FORMAT_STRING = "Basic %s";
    private static final String SISP_TOKEN_FORMAT_STRING = "SISP-Token %s";
    private static final String HTTP_CONTENT_TYPE_HEADER = "Content-Type";
    private static final String HTTP_AUTH_HEADER = "Authorization";

    public static GlideUrl getGlideRequestWithAccessToken(String url, String accessToken) {
        return createGlideRequestWithAccessToken(url, accessToken);
    }

    public static GlideUrl getGlideRequestWithBasicAuthentication(String url) {
        return createGlideRequestWithBasicAuthentication(url);
    }

    private static GlideUrl createGlideRequestWithAccessToken(String url, String accessToken) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader(HTTP_CONTENT_TYPE_HEADER, PHOTO_ID_CONTENT_TYPE);
        // The header value is "SISP-Token " followed by the token as given; a null token is
        // formatted as the text "null".
        builder.addHeader(HTTP_AUTH_HEADER, String.format(SISP_TOKEN_FORMAT_STRING, accessToken));
        LazyHeaders headers = builder.build();

        return new GlideUrl(url, headers);
    }

    private static GlideUrl createGlideRequestWithBasicAuthentication(String url) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader(HTTP_CONTENT_TYPE_HEADER, PHOTO_ID_CONTENT_TYPE);
        // The Basic value is the Base64 of the URL's UTF-8 bytes, and NO_WRAP keeps it on one
        // line, since a header value cannot contain line breaks.
        builder.addHeader(HTTP_AUTH_HEADER, String.format(BASIC_AUTH_FORMAT_STRING, new String(Base64.encode(url.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), Charset.forName("UTF-8"))));
        LazyHeaders headers = builder.build();

        return new GlideUrl(url, headers);
    }
}

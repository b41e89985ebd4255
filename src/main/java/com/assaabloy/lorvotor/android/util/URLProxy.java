/*
 * Holds one java.net.URL and forwards each call to it. Only the constructors assign the URL. The
 * String constructor throws MalformedURLException for text that is not a valid URL.
 */
package com.assaabloy.lorvotor.android.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

public class URLProxy {
    private URL url;

    public URLProxy(String urlString) throws MalformedURLException {
        url = new URL(urlString);
    }

    public URLProxy(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    public URLConnection openConnection() throws IOException {
        return url.openConnection();
    }

    public URI toURI() throws URISyntaxException {
        return url.toURI();
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public String getUserInfo() {
        return url.getUserInfo();
    }
}

/*
 * Carries the native core's HTTP traffic. HttpRequester implements IHttpHelper, and each of its
 * requests goes through open, which applies the plain-http check, optional logging, the shared
 * proxy and 30-second timeouts. setHttpProxy changes the proxy field that later open calls read,
 * so it must run before the requests it should affect. Downloads stream a 200 answer into a file,
 * uploads stream a file as a POST body, and the text calls return the UTF-8 body only for 2xx
 * answers. IOExceptions are logged with Log.alwaysWarn and not rethrown; zipAndUploadFiles builds
 * an archive through ZipUtils and then uploads it.
 */
package com.telmeno.helpers;

import android.content.Context;

import com.telmeno.naosdk.api.IHttpHelper;
import com.telmeno.naosdk.managers.NaoContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import app.ZipUtils;

/**
 * HTTP transport of the NAO core (NaoContext): downloads, uploads and text requests over
 * HttpURLConnection through an optional proxy, plus the zip work the core asks for.
 */
public class HttpHelper {
    private static final String TAG = "HttpHelper";
    /**
     * When true, open logs each request's method and URL through Log.restricted before connecting;
     * this flag logs nothing else.
     */
    private final boolean logRequests;
    /**
     * Every open call reads this field. NO_PROXY makes connections go direct until setHttpProxy
     * replaces it.
     */
    private Proxy proxy = Proxy.NO_PROXY;

    public HttpHelper(Context context, boolean logRequests) {
        this.logRequests = logRequests;
    }

    /** Routes requests through host:port (credentials optional); disabled clears the proxy. */
    public void setHttpProxy(String host, int port, final String user, final String password, boolean enabled) {
        // A disabled flag, a null host or an empty host all mean direct connections, and the
        // default Authenticator is left as it was.
        if (!enabled || host == null || host.isEmpty()) {
            proxy = Proxy.NO_PROXY;
            return;
        }
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        if (user != null && !user.isEmpty()) {
            // Authenticator.setDefault is process-wide, so these credentials replace any earlier
            // default for every URL connection in the app.
            Authenticator.setDefault(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    // Answers only proxy challenges, so a 401 from the target server gets null and
                    // the proxy credentials are not offered to it.
                    if (getRequestorType() != Authenticator.RequestorType.PROXY) {
                        return null;
                    }
                    // A null password is sent as an empty one.
                    return new PasswordAuthentication(user, password == null ? new char[0] : password.toCharArray());
                }
            });
        }
    }

    /** Plain http is refused unless NAOServicesConfig.allowInsecureConnections(true) was called. */
    HttpURLConnection open(String url, String method) throws IOException {
        // Matches the lowercase "http:" prefix; https URLs pass, since "https:" differs from it at
        // the fifth character.
        if (url.startsWith("http:") && !NaoContext.allowInsecureConnections) {
            throw new IOException("insecure connection refused: " + url);
        }
        if (logRequests) {
            Log.restricted(TAG, method + " " + url);
        }
        // Uses the proxy field as it is now, so a proxy change applies only to connections opened
        // afterwards.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        connection.setRequestMethod(method);
        // A stalled connect or read throws a SocketTimeoutException, an IOException, which callers
        // turn into their failure value.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * Moves the whole stream in 8 KB chunks until read signals end of stream; neither stream is
     * closed here, so the callers own them.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /** The IHttpHelper handed to the native core. Failures answer -1, null or false. */
    public final class HttpRequester extends IHttpHelper {

        /**
         * Shared by getFile and getFileIfModified. It returns the HTTP status, or -1 on a
         * connection or file error. Only a 200 answer writes the file; a 304 or any other status
         * leaves it as it was.
         */
        private int download(String url, String path, String accessToken, boolean ifModified) {
            try {
                HttpURLConnection connection = open(url, "GET");
                File file = new File(path);
                if (accessToken != null && !accessToken.isEmpty()) {
                    connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                }
                // Example: a file whose mtime is T sends If-Modified-Since T, and a 304 answer
                // keeps it. The header is skipped when the file is missing, so a first download is
                // unconditional.
                if (ifModified && file.exists()) {
                    connection.setIfModifiedSince(file.lastModified());
                }
                // getResponseCode sends the request, so every header must be set above this line.
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // The FileOutputStream truncates the old file only after a 200 status arrives.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                }
                connection.disconnect();
                return code;
            } catch (IOException e) {
                Log.alwaysWarn(TAG, "download " + url + " >> " + e);
                return -1;
            }
        }

        /**
         * Sends the file at path as a raw octet-stream POST body and returns the status, or -1
         * when the file can't be read or the transfer fails.
         */
        private int upload(String url, String path, String accessToken) {
            try {
                HttpURLConnection connection = open(url, "POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                if (accessToken != null && !accessToken.isEmpty()) {
                    connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                }
                // The body must be written and closed before the status is read: once the response
                // is read, HttpURLConnection no longer hands out an output stream.
                try (InputStream in = new FileInputStream(path); OutputStream out = connection.getOutputStream()) {
                    copy(in, out);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                return code;
            } catch (IOException e) {
                Log.alwaysWarn(TAG, "upload " + url + " >> " + e);
                return -1;
            }
        }

        /**
         * Gives the body only for 2xx statuses. For a 404, 404 / 100 = 4, so it returns null
         * without reading the body. The bytes are decoded as UTF-8 whatever charset the response
         * declares.
         */
        private String body(HttpURLConnection connection) throws IOException {
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, out);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        @Override
        public int getFile(String url, String absolutePathFileName) {
            return download(url, absolutePathFileName, null, false);
        }

        @Override
        public int getFileIfModified(String url, String absolutePathFileName, String accessToken) {
            return download(url, absolutePathFileName, accessToken, true);
        }

        @Override
        public int sendFile(String url, String absolutePathFileName) {
            return upload(url, absolutePathFileName, null);
        }

        @Override
        public String getText(String url) {
            try {
                // A non-2xx status comes back as null through body, the same value a transport
                // failure gives.
                return body(open(url, "GET"));
            } catch (IOException e) {
                Log.alwaysWarn(TAG, "getText " + url + " >> " + e);
                return null;
            }
        }

        @Override
        public String postText(String url, HashMap<String, String> params) {
            try {
                // Builds an x-www-form-urlencoded body in the map's iteration order. For example,
                // {"a b": "c&d"} yields a+b=c%26d, and an empty map sends an empty body.
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = open(url, "POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The form is closed before body reads the status, the same ordering as in upload.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                return body(connection);
            } catch (IOException e) {
                Log.alwaysWarn(TAG, "postText " + url + " >> " + e);
                return null;
            }
        }

        @Override
        public boolean zipFolder(String folderPath, String zipFileName) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFileName))) {
                ZipUtils.addDirectoryToZip("", folderPath, zip);
                return true;
            } catch (IOException e) {
                Log.alwaysWarn(TAG, "zipFolder " + folderPath + " >> " + e);
                return false;
            }
        }

        @Override
        public boolean unzipFolder(String zipFileName, String destFolderPath) {
            // The result comes straight from ZipUtils; nothing is logged here.
            return ZipUtils.unzip(zipFileName, destFolderPath);
        }

        /** Files whose name contains one of excludedContent are left out of the archive. */
        @Override
        public boolean zipAndUploadFiles(ArrayList<String> fileNames, String zipFilename, String url, String token, ArrayList<String> excludedContent) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFilename))) {
                for (String fileName : fileNames) {
                    // Each exclusion string is matched against the whole path string as given, so
                    // "/logs/tmp/a.txt" is left out by "tmp". An empty list keeps every file.
                    boolean excluded = false;
                    for (String part : excludedContent) {
                        excluded |= fileName.contains(part);
                    }
                    // Paths that don't exist are skipped without a warning. The entry is named by
                    // the base name only, so /data/logs/a.txt becomes a.txt.
                    if (!excluded && new File(fileName).exists()) {
                        ZipUtils.addToZip(new File(fileName).getName(), fileName, zip);
                    }
                }
            } catch (IOException e) {
                Log.alwaysWarn(TAG, "zipAndUploadFiles " + zipFilename + " >> " + e);
                return false;
            }
            // Runs only after the try block has closed the archive, so the uploaded file is
            // complete. Success needs a 2xx status; a failed upload gives -1 / 100 = 0, so it
            // returns false.
            return upload(url, zipFilename, token) / 100 == 2;
        }
    }
}

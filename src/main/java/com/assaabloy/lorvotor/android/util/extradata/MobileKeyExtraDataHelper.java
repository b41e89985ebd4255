package com.assaabloy.lorvotor.android.util.extradata;

import android.util.Base64;

import com.assaabloy.lorvotor.android.util.URLProxy;
import com.selbevia.origo.api.OrigoMobileKey;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for handling a key's extra data, including caching in memory and on disk.
 * 
 */
public final class MobileKeyExtraDataHelper {

    // Connection timeout in milliseconds used when downloading from URLs
    private static final int CONNECTION_TIMEOUT = 5 * 1000;

    private static final Logger LOGGER = LoggerFactory.getLogger(MobileKeyExtraDataHelper.class);

    private final MobileKeyExtraDataCache mCache;

    public MobileKeyExtraDataHelper(MobileKeyExtraDataCache cache) {
        mCache = cache;
    }

    /**
     * Downloads additional extra data from a specified URL. The method may download a new version of the
     * data file on the remote or download the file from the cache.
     * 
     * This method must be called from a worker thread, not from the main UI thread
     *
     * @param key
     *            The mobile key
     * @param force
     *            Download a new copy even if the data file is already cached or if the configuration URL has not
     *            changed.
     * 
     * @return The parsed extra data that is downloaded from the URL, or the cached data if the download failed
     */
    public MobileKeyExtraData extraDataFromConfigurationUrl(OrigoMobileKey key, boolean force)
            throws MalformedURLException {
        MobileKeyExtraData extraData = mCache.get(key);
        // get never returns null: without a cached copy it gives new, empty data, so the disk
        // cache, which each download writes, tells whether a copy exists. force skips the cached
        // copy. If the download fails, the cached or empty data is still returned.
        // A bad configuration URL throws MalformedURLException to the caller.
        URLProxy url = new URLProxy(key.getConfigurationURL());
        if (force || mCache.readExtraDataFromCache(url) == null) {
            MobileKeyExtraData downloadedData = downloadAndCacheExtraData(url);
            if (downloadedData != null) {
                mCache.addToMemoryCache(key, downloadedData);
                extraData = downloadedData;
            }
        }

        return extraData;
    }

    /**
     * Initiate an extra data download from a given URL. If successful, the downloaded data will be
     * cached in the persistent disk cache.
     *
     * If the URL is null or if it cannot be reached, no data will be downloaded and null is returned.
     *
     * This method must be called from a worker thread, not from the main UI thread.
     *
     * @param url
     *
     * @return the result of the download or null if it failed
     */
    private MobileKeyExtraData downloadAndCacheExtraData(URLProxy url) {

        if (url == null) {
            LOGGER.debug("Downloading extra data from null url");
            return null;
        }

        LOGGER.debug("Downloading extra data from url " + url.toString());
        MobileKeyExtraData data = null;
        BufferedInputStream inputStream = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            urlConnection.setReadTimeout(CONNECTION_TIMEOUT);

            String userInfo = url.getUserInfo();
            if (userInfo != null) {
                byte[] authorization = userInfo.getBytes(Charset.forName("UTF-8"));
                // User info "a:b" becomes "Basic YTpi". NO_WRAP keeps a line break out of the
                // header value.
                urlConnection.setRequestProperty("Authorization", "Basic "
                        + new String(Base64.encode(authorization, Base64.NO_WRAP), Charset.forName("UTF-8")));
            }
            // An HTTP error status makes getInputStream throw, and the method then returns null.
            inputStream = new BufferedInputStream(urlConnection.getInputStream());

            // The whole body is buffered in memory so the same bytes can be parsed first and then
            // written to disk.
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            int i;
            while ((i = inputStream.read()) != -1) {
                byteOut.write(i);
            }

            ByteArrayInputStream readableData = new ByteArrayInputStream(byteOut.toByteArray());
            data = MobileKeyExtraDataXmlHandler.parseExtraData(readableData);

            // Only bytes that produced data reach the disk cache. If the disk write throws, the
            // error is logged as a download failure, but the parsed data is still returned.
            if (data != null) {
                // The data is valid, write it to the file cache
                mCache.addToDiskCache(url, byteOut.toByteArray());
            }

        } catch (IOException e) {
            LOGGER.warn("Failed to download extra data", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // Ignored
            }

        }
        return data;
    }
}

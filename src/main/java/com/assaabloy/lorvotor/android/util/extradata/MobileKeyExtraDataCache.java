package com.assaabloy.lorvotor.android.util.extradata;

import android.content.Context;

import com.assaabloy.lorvotor.android.util.URLProxy;
import com.selbevia.origo.api.OrigoMobileKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileKeyExtraDataCache {

    private final Map<String, MobileKeyExtraData> cache;
    private static final String CACHE_FILE_TYPE = ".xml";
    private static final Logger LOGGER = LoggerFactory.getLogger(MobileKeyExtraData.class);

    private File cacheDir;

    public MobileKeyExtraDataCache(Context context) {
        // ConcurrentHashMap rejects null keys and values, which is why getMemoryHashKey never
        // returns null.
        cache = new ConcurrentHashMap<String, MobileKeyExtraData>();
        cacheDir = context.getCacheDir();
    }

    public void addToMemoryCache(OrigoMobileKey key, MobileKeyExtraData extraData) {
        // extraData must not be null, since the map rejects null values.
        cache.put(getMemoryHashKey(key), extraData);
    }

    /**
     * Returns the extra data for the given key (from either the in-memory cache or the persistent disk
     * cache), or a new, empty {@link MobileKeyExtraData} if the data could not be found.
     * 
     * This method does not initiate any downloads from remote!
     * 
     * @param key
     *            the key for which extra data should be returned.
     * @return the extra data or a new empty data set, never <code>null</code>.
     */
    public MobileKeyExtraData get(OrigoMobileKey key) {

        MobileKeyExtraData data = null;

        String memoryHashKey = getMemoryHashKey(key);
        // If another thread removes the entry between containsKey and get, data is null here and
        // an empty instance is returned below.
        if (cache.containsKey(memoryHashKey)) {
            data = cache.get(memoryHashKey);
        } else {

            // Access cache item from disk
            try {
                URLProxy configurationUrl = new URLProxy(key.getConfigurationURL());
                data = readExtraDataFromCache(configurationUrl);

                // If a read succeeds, let's update the memory cache for next time
                if (data != null) {
                    cache.put(getMemoryHashKey(key), data);
                }
            } catch (MalformedURLException e) {
                LOGGER.warn("bad configurationUrl: " + key.getConfigurationURL());
            }
        }

        if (data == null) {
            // The empty fallback is not stored, so the next call for this key tries the disk
            // again.
            data = new MobileKeyExtraData();
        }

        return data;
    }

    /**
     * Removes all cached extra data from the in-memory cache except those for a list of keys.
     * 
     * @param keys list of master keys for which you want to keep the extra data
     */
    public synchronized void clearMemoryExceptForKeys(List<OrigoMobileKey> keys) {
        List<String> exemptedKeys = new ArrayList<String>(keys.size());

        for (OrigoMobileKey key : keys) {
            // Entries are matched by external id, so a key without one keeps the entry stored
            // under "".
            exemptedKeys.add(getMemoryHashKey(key));
        }

        // Remove cached items not in exemptedKeys
        Iterator<Map.Entry<String, MobileKeyExtraData>> iterator = cache.entrySet()
                .iterator();

        // The concurrent map's iterator tolerates writes from other threads and supports remove
        // during iteration.
        while (iterator.hasNext()) {
            String key = iterator.next().getKey();

            if (!exemptedKeys.contains(key)) {
                iterator.remove();
                LOGGER.debug("extra data in-memory cache should be deleted for key " + key);
            } else {
                LOGGER.debug("extra data in-memory cache should stay for key " + key);
            }
        }
    }

    /**
     * Returns the number of items in the cache.
     * 
     * @return the number of items in the in-memory cache
     */
    public int size() {
        return cache.size();
    }

    private String getMemoryHashKey(OrigoMobileKey key) {
        // All keys without an external id share the single "" entry.
        return (key.getExternalId() != null) ? key.getExternalId() : "";
    }

    /**
     * Tries to read extra data from the cache
     * 
     * @param configurationURL The configuration URL to use the hash key
     * @return The parsed extra data or null if it cached extra data couldn't be found or parsed
     */
    public MobileKeyExtraData readExtraDataFromCache(URLProxy configurationURL) {
        File cacheFile = new File(cacheDir, fileNameForURL(configurationURL));

        // null covers a missing file, an unparsable file, and a file with no mobileKeyExtraData
        // element.
        if (!cacheFile.exists()) {
            return null;
        } else {
            FileInputStream inStream = null;

            try {
                // Input stream is closed in finally below
                inStream = new FileInputStream(cacheFile);

                MobileKeyExtraData parsedData = MobileKeyExtraDataXmlHandler.parseExtraData(inStream);
                return parsedData;
            } catch (IOException e) {
                // Can't parse this configuration URL data
                return null;
            } finally {
                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e2) {
                    // Don't care, you've already exited
                }
            }
        }
    }

    /**
     * Adds the raw byte data to the cache by writing it to disk. It is assumed that the correctness of the data has
     * already been checked.
     * 
     * @param url
     *            The configuration url to use as hash key
     * @param rawData
     *            The XML data as a byte array
     * @throws IOException
     *             Thrown if cache file creation fails
     */
    public void addToDiskCache(URLProxy url, byte[] rawData) throws IOException {

        String fileName = fileNameForURL(url);
        File cacheFile = new File(cacheDir, fileName);

        // This is only for logging; FileOutputStream below creates or truncates the file either
        // way.
        if (cacheFile.createNewFile()) {
            LOGGER.debug("Cache file created: " + fileName);
        }

        FileOutputStream writeStream = null;

        try {
            writeStream = new FileOutputStream(cacheFile);
            // A write failure propagates to the caller; only errors on close are swallowed.
            writeStream.write(rawData);
        } finally {
            try {
                if (writeStream != null) {
                    writeStream.close();
                }
            } catch (IOException e) {
                // You have already exited, so no need to care
            }
        }
    }

    private String fileNameForURL(URLProxy url) {
        try {
            // The name depends only on the URI hash. A hash of -123 gives "cache-123.xml", and
            // URIs with equal hashes share one file.
            return "cache" + url.toURI().hashCode() + CACHE_FILE_TYPE;
        } catch (URISyntaxException e) {
            LOGGER.error("Bad URL to compute hash for constructing file name for URL.");
            // Every URL that cannot be turned into a URI maps to this one shared name.
            return "cache bad uri" + CACHE_FILE_TYPE;
        }
    }

    /**
     * Removes all cached extra data from the disk cache except those for a list of keys.
     * 
     * @param keys list of master keys for which you want to keep the extra data
     */
    public void clearDiskCacheExceptForKeys(List<OrigoMobileKey> keys) {
        List<String> exemptedFileNames = new ArrayList<String>(keys.size());

        for (OrigoMobileKey key : keys) {
            try {
                // A key with a malformed URL gets no exemption, so its file is deleted below.
                URLProxy configurationURL = new URLProxy(key.getConfigurationURL());
                String fileName = fileNameForURL(configurationURL);
                exemptedFileNames.add(fileName);
            } catch (MalformedURLException e) {
                LOGGER.warn("Invalid URL");
            }
        }

        File dir = cacheDir;

        // listFiles returns null if the directory cannot be listed, and then nothing is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (exemptedFileNames.contains(f.getName())) {
                    LOGGER.debug("skipping deletion of file " + f.getName());
                } else {
                    // This removes every entry in the app's cache directory that is not exempted,
                    // including files this class did not write.
                    boolean deleted = f.delete();
                    LOGGER.debug("Delete file {}, success: {}", f.getAbsolutePath(), deleted);
                }
            }
        }
    }
}

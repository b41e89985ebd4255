package com.assaabloy.lorvotor.android.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * All bookmarks are one JSON array under a single key in a private preferences file. Every change
 * reads, edits and rewrites the whole list.
 */
public class ReaderBookmarkManager {
    /**
     * Changing this key or the file name leaves existing bookmarks in the old location, and reads
     * start from an empty list.
     */
    private static final String KEY_ALL_READERS = "prefs.readers.bookmarked";
    private static final String PREFS_FILE_NAME = "readers.prefs";

    private ReaderBookmarkManager() {

    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Method for converting the ReaderInfo object to JSON String.
     * @param readerInfo object to convert
     * @return json string representing the input object
     */
    private static String readerToJson(ReaderInfo readerInfo) {
        return new Gson().toJson(readerInfo);
    }

    /**
     * Method for converting JSON String to ReaderInfo object.
     * @param json string to be converted
     * @return ReaderInfo object build from input object
     */
    private static ReaderInfo jsonToReader(String json) {
        // Null in, null out. Malformed JSON makes Gson throw JsonSyntaxException.
        if (json == null) return null;

        Gson g = new Gson();
        return g.fromJson(json, ReaderInfo.class);
    }

    /**
     * Method for converting JSON String to a list of ReaderInfo objects.
     * @param json string to be converted
     * @return list of ReaderInfo objects built from the input string
     */
    private static List<ReaderInfo> jsonToReaderList(String json) {
        if (json == null) return null;

        Gson g = new Gson();

        // The TypeToken carries the element type. Without it Gson would build its own map objects
        // instead of ReaderInfo.
        return g.fromJson(json, new TypeToken<List<ReaderInfo>>() {}.getType());
    }

    /**
     * Method for converting list of ReaderInfo objects to a JSON String.
     * @param readers list of ReaderInfo objects to convert
     * @return json string representing the input list
     */
    private static String readerListToJson(List<ReaderInfo> readers) {
        return new Gson().toJson(readers);
    }

    /**
     * Get the ReaderInfo associated with the input address.
     *
     * @param context context for accessing shared preferences
     * @param address address of the reader we want to retrieve
     * @return ReaderInfo represented by the params, or null if not present
     */
    public static ReaderInfo getReader(Context context, String address) {
        // Reads and parses the stored JSON on every call; nothing is cached.
        List<ReaderInfo> allReaders = getAllBookmarkedReaders(context);

        for (ReaderInfo reader : allReaders) {
            // Matching ignores case. Stored entries without an address never match, and a null
            // argument matches nothing.
            if (reader.getAddress() != null && reader.getAddress().equalsIgnoreCase(address)) {
                return reader;
            }
        }
        return null;
    }

    /**
     * Verify if reader is bookmarked.
     * @param context context for accessing shared preferences
     * @param address address of the reader we want to retrieve
     * @return true if reader is bookmarked, false otherwise
     */
    public static boolean isBookmarked(Context context, String address) {
        return getReader(context, address) != null;
    }

    /**
     * Persist the inputted ReaderInfo as bookmarked reader to shared preferences.
     * If the address of {@link ReaderInfo} matches an existing bookmark, this method will
     * replace that object.
     *
     * @param context context for accessing shared preferences.
     * @param readerInfo readerInfo object to persist
     */
    public static void bookmarkReader(Context context, ReaderInfo readerInfo) {

        // Removing first keeps at most one bookmark per address, ignoring case. The new entry
        // always goes to the end of the list.
        removeBookmarkedReader(context, readerInfo.getAddress());

        List<ReaderInfo> readers = getAllBookmarkedReaders(context);
        readers.add(readerInfo);
        String serialized = readerListToJson(readers);
        // commit writes synchronously. A replacement takes two commits, and between them the old
        // entry is already gone.
        getPrefs(context).edit().putString(KEY_ALL_READERS, serialized).commit();
    }

    /**
     * Remove the reader associated with the input address from shared preferences.
     *
     * @param context context for accessing shared preferences.
     * @return boolean value indicating if the object was previously present or not
     */
    public static boolean removeBookmarkedReader(Context context, String address) {

        List<ReaderInfo> readers = getAllBookmarkedReaders(context);
        ReaderInfo readerToBeRemoved = null;

        for (ReaderInfo reader : readers) {
            if (reader.getAddress() != null && reader.getAddress().equalsIgnoreCase(address)) {
                readerToBeRemoved = reader;
                // Only the first match is removed. bookmarkReader never stores a second one for
                // the same address.
                break;
            }
        }

        if (readerToBeRemoved != null) {
            readers.remove(readerToBeRemoved);
            String serialized = readerListToJson(readers);
            getPrefs(context).edit().putString(KEY_ALL_READERS, serialized).commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Retrieve all bookmarked readers from shared preferences.
     *
     * @param context context for accessing shared preferences.
     * @return list of {@link ReaderInfo} representing saved readers.
     */
    public static List<ReaderInfo> getAllBookmarkedReaders(Context context) {
        // A missing key gives "", treated as no bookmarks. The JSON literal null parses to null,
        // which also ends in an empty list. Malformed JSON throws out of this method.
        String serializedReaders = getPrefs(context).getString(KEY_ALL_READERS, "");

        // If the list of readers is present we try to deserialize and return it, if not we return an empty list.
        if (!TextUtils.isEmpty(serializedReaders)) {
            List<ReaderInfo> readers = jsonToReaderList(serializedReaders);

            if (readers != null) {
                return readers;
            }
        }
        // A new mutable list each time, so callers such as bookmarkReader may add to it.
        return new ArrayList<>();
    }

    /**
     * Object for saving reader bookmarks.
     */
    public static class ReaderInfo {
        /**
         * These serialized names are the stored JSON keys and must stay stable, while the Java
         * field names can change. A missing lastSeen reads as 0.
         */
        @SerializedName("name")
        public String mName;
        @SerializedName("address")
        public String mAddress;
        @SerializedName("realName")
        public String mRealName;
        @SerializedName("lastSeen")
        public long mLastSeen;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public String getRealName() {
            return mRealName;
        }

        public void setRealName(String realName) {
            this.mRealName = realName;
        }

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            this.mAddress = address;
        }

        public long getLastSeen() {
            return mLastSeen;
        }

        public void setLastSeen(long lastSeen) {
            this.mLastSeen = lastSeen;
        }

        @Override
        public String toString() {
            return "WidgetReaderInfo{" +
                    "name:" + mName +
                    "addr:" + mAddress +
                    "realName:" + mRealName +
                    "lastSeen:" + mLastSeen +
                    "}";
        }
    }
}

/*
 * Holds one row of the reader list. It joins what a BLE scan reported about a reader (name, signal
 * strength, last scan time and the live reader object) with that reader's saved bookmark, if it
 * has one. Identity rests only on the address, compared case-insensitively, so a scan result and a
 * bookmark for the same reader match in list lookups and update one row instead of adding a
 * second.
 */
package com.assaabloy.lorvotor.android.reader;

import com.selbevia.origo.api.ble.OrigoReader;

/**
 * Wrapper item for the ReaderAdapter
 */
public class AdapterReaderItem {
    private String mName;
    private String mAddress;
    /**
     * Signal strength in dBm, or -99999 when the row came from a bookmark alone.
     */
    private int mRssi;
    private long mLastSeen;
    /**
     * Null when the reader is known only from a bookmark and is not currently being scanned.
     */
    private OrigoReader mLiveReader;
    /**
     * Null when the reader has no bookmark.
     */
    private ReaderBookmarkManager.ReaderInfo mBookmarkedReader;

    public AdapterReaderItem(String name, String address, int rssi, long lastSeen, OrigoReader liveReader, ReaderBookmarkManager.ReaderInfo bookmarkedReader) {
        this.mName = name;
        this.mAddress = address;
        this.mRssi = rssi;
        this.mLastSeen = lastSeen;
        this.mLiveReader = liveReader;
        this.mBookmarkedReader = bookmarkedReader;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        this.mRssi = rssi;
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

    public OrigoReader getLiveReader() {
        return mLiveReader;
    }

    public void setLiveReader(OrigoReader liveReader) {
        this.mLiveReader = liveReader;
    }

    public ReaderBookmarkManager.ReaderInfo getBookmarkedReader() {
        return mBookmarkedReader;
    }

    public void setBookmarkedReader(ReaderBookmarkManager.ReaderInfo bookmarkedReader) {
        this.mBookmarkedReader = bookmarkedReader;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof AdapterReaderItem))
            return false;
        if (this == obj)
            return true;
        AdapterReaderItem otherObj = (AdapterReaderItem) obj;

        // Compare address if present
        if (getAddress() != null && getAddress().equalsIgnoreCase(otherObj.getAddress())) {
            return true;
        }
        // Otherwise equal only if both addresses are missing or empty
        return (getAddress() == null || getAddress().length() == 0) && (otherObj.getAddress() == null || otherObj.getAddress().length() == 0);
    }
}

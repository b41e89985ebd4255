package com.assaabloy.lorvotor.android.about;

import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;

import app.lorvotor.android.core.log.AccessLogEntry;
import app.sdk.lorvotor.facade.ble.ConnectionResult;
import app.sdk.lorvotor.facade.ble.ReaderConnection;
import app.sdk.lorvotor.facade.ble.ReaderConnectionListener;

import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects reader-connection events into an in-memory log of opening attempts, shared through
 * getInstance.
 */
public class AccessLog implements ReaderConnectionListener {

    public static final Logger logger = LoggerFactory.getLogger(AccessLog.class);
    public static AccessLog instance = null;

    public final LinkedList<AccessLogEntry> entries;
    public AccessLogEntry.Builder pendingEntry;
    public AccessLogEntry.Builder spareEntry;

    public AccessLog() {
        super();
        entries = new LinkedList<AccessLogEntry>();
    }

    public static AccessLog getInstance() {
        if (instance == null) {
            synchronized (AccessLog.class) {
                if (instance == null) {
                    instance = new AccessLog();
                }
            }
        }
        return instance;
    }

    // Keeps at most 25 entries, newest first
    public synchronized void addEntry(AccessLogEntry entry) {
        // Removing before adding keeps the list at 25 after the insert, never 26; the oldest entry
        // sits at the tail.
        if (entries.size() >= 25) {
            entries.removeLast();
        }

        entries.addFirst(entry);
    }

    @Override
    public void onConnectionOpened(ReaderConnection connection, OrigoOpeningType openingType) {
        AccessLogEntry.Builder entry = new AccessLogEntry.Builder(OpeningMedium.BLE);
        entry.setConnection(connection);
        entry.openingType = openingType;
        entry.startTime = System.currentTimeMillis();
        // Only one opening is tracked. A new opening replaces a pending one that never closed, and
        // the replaced one is not logged.
        pendingEntry = entry;
    }

    @Override
    public void onConnectionClosed(ReaderConnection connection, ConnectionResult status) {
        // A null result still produces an entry, with a null status.
        OrigoOpeningStatus origoStatus = (status != null) ? status.getStatus() : null;
        if (pendingEntry == null) {
            logger.warn("Connection closed event received without any previous opening event");
            return;
        }
        // Only the close of the pending connection keeps the opening type and start time recorded
        // when it opened.
        if (pendingEntry.isSameConnection(connection)) {
            pendingEntry.openingStatus = origoStatus;
            pendingEntry.complete();
            addEntry(pendingEntry.build());
        } else if (connection != null) {
            // The closed connection does not match the pending opening; log what is known
            AccessLogEntry.Builder entry = new AccessLogEntry.Builder(OpeningMedium.BLE);
            entry.openingStatus = origoStatus;
            entry.setConnection(connection);
            addEntry(entry.build());
        }
    }

    @Override
    public void onConnectionFailed(ReaderConnection connection, OrigoOpeningType openingType,
            OrigoOpeningStatus openingResult) {
        // OUT_OF_RANGE is never merged into the pending entry, even for the same connection; it
        // becomes a separate entry and the pending one stays open.
        if (pendingEntry != null && pendingEntry.isSameConnection(connection) &&
                openingResult != OrigoOpeningStatus.OUT_OF_RANGE) {
            pendingEntry.openingStatus = openingResult;
            pendingEntry.openingType = openingType;
            pendingEntry.complete();
            addEntry(pendingEntry.build());
        } else {
            AccessLogEntry.Builder entry = new AccessLogEntry.Builder(OpeningMedium.BLE);
            entry.setConnection(connection);
            entry.openingType = openingType;
            entry.openingStatus = openingResult;
            addEntry(entry.build());
        }
    }

    @Override
    public String toString() {
        String lineSep = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        sb.append("====================");
        sb.append(lineSep);
        sb.append("Access Logs");
        sb.append(lineSep);
        sb.append("====================");
        sb.append(lineSep);

        // An empty log ends with "Empty log" and no trailing separator.
        if (entries.isEmpty()) {
            sb.append("Empty log");
        } else {
            for (AccessLogEntry entry : entries) {
                sb.append(entry.toString());
                sb.append(lineSep);
            }
        }

        return sb.toString();
    }

    public enum OpeningMedium {
        HCE, BLE
    }
}

/*
 * Records door-opening attempts in a newest-first list of at most 25 entries. The BLE reader
 * callbacks start one pending builder when a connection opens and finish it when the matching
 * close or failure arrives. HCE sessions use a separate spare builder, fed by the hce* methods
 * from opening through info events to close. Every finished builder goes through addEntry, and
 * getAccessLogEntries and toString read the list under the same lock. getInstance lazily creates
 * one shared instance.
 */
package com.assaabloy.lorvotor.android.about;

import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.ble.OrigoOpeningResult;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoReaderConnectionListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessLog implements OrigoReaderConnectionListener {

    public static final Logger logger = LoggerFactory.getLogger(AccessLog.class);
    public static AccessLog instance = null;

    public final LinkedList<AccessLogEntry> entries;
    /**
     * Builder for the BLE opening in progress; onReaderConnectionOpened sets it, and it is cleared
     * once a matching close or failure turns it into an entry.
     */
    public AccessLogEntry.Builder pendingEntry;
    /**
     * Builder for the current HCE session; each session opening replaces it and each session close
     * clears it.
     */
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
        // When 25 entries are already held, the oldest is dropped from the tail before the new one
        // goes to the head, so the size stays at 25.
        if (entries.size() >= 25) {
            entries.removeLast();
        }

        entries.addFirst(entry);
    }

    @Override
    public void onReaderConnectionOpened(OrigoReader connection, OrigoOpeningType openingType) {
        AccessLogEntry.Builder entry = new AccessLogEntry.Builder(OpeningMedium.BLE);
        entry.reader(connection);
        entry.openingType(openingType);
        entry.intervalStart();
        // A second opening before any close replaces the earlier pending builder, and the earlier
        // opening is then never logged.
        pendingEntry = entry;
    }

    @Override
    public void onReaderConnectionClosed(OrigoReader connection, OrigoOpeningResult status) {
        OrigoOpeningStatus origoStatus = (status != null) ? status.getOpeningStatus() : null;
        // A close with nothing pending only logs a warning and records no entry.
        if (pendingEntry == null) {
            logger.warn("Connection closed event received without any previous opening event");
            return;
        }
        // A matching close finishes the pending entry with its time interval; the status is null
        // when the result passed in is null.
        if (pendingEntry.sameReader(connection)) {
            pendingEntry.openingStatus(origoStatus);
            pendingEntry.intervalStop();
            addEntry(pendingEntry.build());
            pendingEntry = null;
        } else if (connection != null) {
            // The closed connection does not match the pending opening; log what is known
            AccessLogEntry.Builder entry = new AccessLogEntry.Builder(OpeningMedium.BLE);
            // This standalone entry has no interval and leaves pendingEntry open; a close with a
            // null connection that does not match records nothing.
            entry.openingStatus(origoStatus);
            entry.reader(connection);
            addEntry(entry.build());
        }
    }

    @Override
    public void onReaderConnectionFailed(OrigoReader connection, OrigoOpeningType openingType,
            OrigoOpeningStatus openingResult) {
        // An out-of-range failure never completes the pending entry: it is logged on its own, and
        // the pending opening stays open for a later close or failure.
        if (pendingEntry != null && pendingEntry.sameReader(connection) &&
                openingResult != OrigoOpeningStatus.OUT_OF_RANGE) {
            pendingEntry.openingStatus(openingResult);
            pendingEntry.openingType(openingType);
            pendingEntry.intervalStop();
            addEntry(pendingEntry.build());
            pendingEntry = null;
        } else {
            AccessLogEntry.Builder entry = new AccessLogEntry.Builder(OpeningMedium.BLE);
            entry.reader(connection);
            entry.openingType(openingType);
            entry.openingStatus(openingResult);
            addEntry(entry.build());
        }
    }

    // NFC (HCE) reader sessions: one is tracked from its opening to its close; the info events it
    // reports in between go into its entry.

    public synchronized void hceReaderSessionOpened() {
        // Starting a session discards any builder still held, including info events gathered
        // before an opening.
        spareEntry = new AccessLogEntry.Builder(OpeningMedium.HCE).intervalStart();
    }

    public synchronized void hceReaderSessionInfoEvent(OrigoReaderConnectionInfoType infoEvent) {
        // An info event with no open session starts a builder without a start time, so the event
        // is still kept.
        if (spareEntry == null) {
            spareEntry = new AccessLogEntry.Builder(OpeningMedium.HCE);
        }
        spareEntry.connectionInfoEvent(infoEvent);
    }

    public synchronized void hceReaderSessionClosed(int reasonCode) {
        // A close without an earlier opening still yields an entry, carrying only the reason code.
        AccessLogEntry.Builder entry = spareEntry != null ? spareEntry : new AccessLogEntry.Builder(OpeningMedium.HCE);
        spareEntry = null;
        addEntry(entry.deactivationReason(reasonCode).intervalStop().build());
    }

    /** The entries, newest first. */
    public synchronized List<AccessLogEntry> getAccessLogEntries() {
        // A copy is returned so callers can iterate outside the lock and later additions do not
        // change what they hold.
        return new ArrayList<>(entries);
    }

    /**
     * Synchronized like addEntry so the list cannot change mid-iteration; an empty log prints the
     * header plus "Empty log" with no trailing line separator.
     */
    @Override
    public synchronized String toString() {
        String lineSep = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        sb.append("====================");
        sb.append(lineSep);
        sb.append("Access Logs");
        sb.append(lineSep);
        sb.append("====================");
        sb.append(lineSep);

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

    /**
     * Tags each entry with the channel that produced it: HCE for the hce* methods, BLE for the
     * reader callbacks.
     */
    public enum OpeningMedium {
        HCE, BLE
    }
}

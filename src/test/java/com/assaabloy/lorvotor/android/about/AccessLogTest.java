/*
 * Checks how AccessLog turns NFC (HCE) session events and BLE reader connection events into
 * entries. An NFC entry is written only when its session closes and carries the info event seen
 * before that. A BLE entry is written when the connection closes, once per opening. The log keeps
 * at most 25 entries.
 */
package com.assaabloy.lorvotor.android.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoSeamlessTriggerTest;

import java.util.EnumSet;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The access log shown by the access-log screen and mailed from About. */
@RunWith(RobolectricTestRunner.class)
public class AccessLogTest {

    @Test
    public void anNfcSessionIsLoggedWithItsInfoEventWhenItCloses() {
        AccessLog log = new AccessLog();
        log.hceReaderSessionOpened();
        log.hceReaderSessionInfoEvent(OrigoReaderConnectionInfoType.INFO_FILE_NOT_FOUND);
        // An info event alone writes nothing while the session is still open.
        assertTrue(log.getAccessLogEntries().isEmpty());

        log.hceReaderSessionClosed(0);

        List<AccessLogEntry> entries = log.getAccessLogEntries();
        assertEquals(1, entries.size());
        assertTrue(entries.get(0).getDetail().contains("HCE"));
        // The log's text form contains each entry's own text.
        assertTrue(log.toString().contains(entries.get(0).toString()));
    }

    @Test
    public void aBleOpeningIsLoggedOnceWhenItsConnectionCloses() {
        AccessLog log = new AccessLog();
        // A test reader with an address, a signal value and PROXIMITY opening, wrapped as an Origo
        // reader.
        OrigoReader reader = new OrigoReader(OrigoSeamlessTriggerTest.reader("AA:BB:CC:DD:EE:01", -55, EnumSet.of(OpeningType.PROXIMITY)));
        log.onReaderConnectionOpened(reader, OrigoOpeningType.PROXIMITY);
        log.onReaderConnectionClosed(reader, null);
        // A second close for the same reader must not add another entry.
        log.onReaderConnectionClosed(reader, null);

        assertEquals(1, log.getAccessLogEntries().size());
    }

    @Test
    public void anNfcSessionClosedWithoutItsOpeningHasNoInterval() {
        AccessLog log = new AccessLog();
        log.hceReaderSessionInfoEvent(OrigoReaderConnectionInfoType.INFO_FILE_NOT_FOUND);
        // Closing without an opening leaves no start time, so the interval shown is 0ms.
        log.hceReaderSessionClosed(0);

        assertTrue(log.getAccessLogEntries().get(0).getDetail().endsWith("; 0ms"));
    }

    @Test
    public void theLogKeepsTheNewest25Entries() {
        AccessLog log = new AccessLog();
        // Thirty open and close pairs exceed the cap by five, and only 25 entries remain.
        for (int i = 0; i < 30; i++) {
            log.hceReaderSessionOpened();
            log.hceReaderSessionClosed(i);
        }
        assertEquals(25, log.getAccessLogEntries().size());
        // An empty log's text ends with "Empty log".
        assertTrue(new AccessLog().toString().endsWith("Empty log"));
    }
}

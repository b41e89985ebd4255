package app;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ReaderInfoTest {

    /**
     * Readers whose addresses differ only in letter case are equal, so a set holds one of them.
     */
    @Test
    public void addressesDifferingInCaseHoldOneSetEntry() {
        Set<ReaderInfo> readers = new HashSet<>();
        readers.add(new ReaderInfo("Front door", "AA:BB:CC:DD:EE:01", "PSN-1", 0L));
        readers.add(new ReaderInfo("Front door", "aa:bb:cc:dd:ee:01", "PSN-1", 0L));

        assertEquals(1, readers.size());
    }
}

package internal;

// The readers this device knows (ReaderEntry), which OrigoReaderConnectionController marks among the readers
// in range. OrigoReaderConnectionCallback records each reader a connection to which closed with success.

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReaderEntryStore {
    private static final ReaderEntryStore INSTANCE = new ReaderEntryStore();

    private final List<ReaderEntry> entries = Collections.synchronizedList(new ArrayList<ReaderEntry>());

    private ReaderEntryStore() {
    }

    public static ReaderEntryStore getInstance() {
        return INSTANCE;
    }

    /** @return a copy of the known readers */
    public List<ReaderEntry> entries() {
        synchronized (entries) {
            return new ArrayList<>(entries);
        }
    }

    /** Records the reader at this address as known, once. */
    public void remember(String address) {
        if (address == null) {
            return;
        }
        synchronized (entries) {
            if (!match(entries, address)) {
                entries.add(new ReaderEntry(address));
            }
        }
    }

    /** @return whether the address is one of the given known readers' (case-insensitive, as BLE addresses vary) */
    public static boolean match(List<ReaderEntry> entries, String address) {
        if (address == null) {
            return false;
        }
        for (ReaderEntry entry : entries) {
            if (address.equalsIgnoreCase(entry.getAddress())) {
                return true;
            }
        }
        return false;
    }
}

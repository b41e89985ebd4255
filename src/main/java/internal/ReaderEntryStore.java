package internal;

// The readers this device knows (ReaderEntry), which OrigoReaderConnectionController marks among the readers
// in range. Nothing in the tree records a reader in it yet, so it holds none.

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

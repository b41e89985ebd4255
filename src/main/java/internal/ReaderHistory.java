package internal;

// The addresses of the BLE devices seen before an unlock, which the unlock statistics events carry.
// Nothing in the tree records one yet, so the history is empty.

import java.util.ArrayList;
import java.util.List;

public final class ReaderHistory {
    private static final List<String> ENTRIES = new ArrayList<>();

    private ReaderHistory() {
    }

    /** @return a copy of the recorded addresses */
    public static List<String> getEntries() {
        synchronized (ENTRIES) {
            return new ArrayList<>(ENTRIES);
        }
    }
}

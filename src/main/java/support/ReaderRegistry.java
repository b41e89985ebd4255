package support;

import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.selbevia.origo.api.ble.OrigoReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The readers the SDK sees, as Origo readers, closest (strongest signal) first. refresh reads them
 * again from the SDK's reader connection controller.
 */
public final class ReaderRegistry {
    private static List<OrigoReader> readers = Collections.emptyList();

    private ReaderRegistry() {
    }

    /** Reads the readers in range from the SDK; none while the SDK is not initialized. */
    public static synchronized void refresh() {
        LorvoTorApi api = LorvoTorApi.getInstance();
        List<OrigoReader> fresh = new ArrayList<>();
        if (api.isInitialized()) {
            List<Reader> sdkReaders = new ArrayList<>(api.getReaderConnectionController().listReaders());
            Collections.sort(sdkReaders, (first, second) -> Integer.compare(second.rssi(), first.rssi()));
            for (Reader reader : sdkReaders) {
                fresh.add(new OrigoReader(reader));
            }
        }
        readers = Collections.unmodifiableList(fresh);
    }

    /** @return the readers of the last refresh, closest first */
    public static synchronized List<OrigoReader> readers() {
        return readers;
    }
}

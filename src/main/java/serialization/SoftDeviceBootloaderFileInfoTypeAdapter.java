package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;
import no.nordicsemi.android.dfu.internal.manifest.SoftDeviceBootloaderFileInfo;

/**
 * Adapter for the DFU library's SoftDeviceBootloaderFileInfo, read and written by Gson's reflective adapter.
 */
public final class SoftDeviceBootloaderFileInfoTypeAdapter extends LibraryTypeAdapter {
    public SoftDeviceBootloaderFileInfoTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(SoftDeviceBootloaderFileInfo.class);
    }
}

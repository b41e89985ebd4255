package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;
import no.nordicsemi.android.dfu.internal.manifest.FileInfo;

/**
 * Adapter for the DFU library's FileInfo, read and written by Gson's reflective adapter.
 */
public final class FileInfoTypeAdapter extends LibraryTypeAdapter {
    public FileInfoTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(FileInfo.class);
    }
}

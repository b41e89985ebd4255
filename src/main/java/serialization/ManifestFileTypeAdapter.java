package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;
import no.nordicsemi.android.dfu.internal.manifest.ManifestFile;

/**
 * Adapter for the DFU library's ManifestFile, read and written by Gson's reflective adapter.
 */
public final class ManifestFileTypeAdapter extends LibraryTypeAdapter {
    public ManifestFileTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(ManifestFile.class);
    }
}

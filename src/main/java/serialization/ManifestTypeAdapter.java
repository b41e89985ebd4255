package serialization;

import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;
import no.nordicsemi.android.dfu.internal.manifest.Manifest;

/**
 * Adapter for the DFU library's Manifest, read and written by Gson's reflective adapter.
 */
public final class ManifestTypeAdapter extends LibraryTypeAdapter {
    public ManifestTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(Manifest.class);
    }
}

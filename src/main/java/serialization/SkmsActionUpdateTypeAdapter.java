/*
 * Hands MemberlessTypeAdapter the Gson instance and the name reader and writer unchanged, and
 * supplies SkmsActionUpdate as the type it creates.
 */
package serialization;

import com.assaabloy.mobilekeys.endpointApi.dto.SkmsActionUpdate;
import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for SkmsActionUpdate, which has no fields.
 */
public final class SkmsActionUpdateTypeAdapter extends MemberlessTypeAdapter {
    public SkmsActionUpdateTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    /**
     * Builds a new instance on every call, so results never share one object.
     */
    @Override
    final Object newInstance() {
        return new SkmsActionUpdate();
    }
}

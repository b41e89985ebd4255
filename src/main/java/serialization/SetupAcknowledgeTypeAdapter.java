/*
 * Hands MemberlessTypeAdapter the Gson instance and the name reader and writer unchanged, and
 * supplies SetupAcknowledge as the type it creates.
 */
package serialization;

import com.assaabloy.mobilekeys.endpointApi.dto.v2.SetupAcknowledge;
import com.google.gson.Gson;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for SetupAcknowledge, which has no fields.
 */
public final class SetupAcknowledgeTypeAdapter extends MemberlessTypeAdapter {
    public SetupAcknowledgeTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        super(gson, nameIndexReader, nameWriter);
    }

    /**
     * Builds a new instance on every call, so results never share one object.
     */
    @Override
    final Object newInstance() {
        return new SetupAcknowledge();
    }
}

/*
 * Turns log entries to and from JSON using factories registered per type name. Serialization wraps
 * each entry's own write output in a JSON object, either alone or inside a "logs" array for a
 * batch. Deserialization picks the factory by the given type, or by the JSON "type" field when the
 * given type is null, then creates an entry that reads the parsed object. A type must be
 * registered before deserialize or convert can handle it.
 */
package o;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DefaultLogJsonCodec implements LogJsonCodec {
    private final Map<String, LogTypeFactory> segments = new HashMap();

    @Override // o.LogJsonCodec
    public final String serialize(LogEntry log) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.object();
        log.write(stringer);
        stringer.endObject();
        return stringer.toString();
    }

    @Override // o.LogJsonCodec
    public final LogEntry deserialize(String json, String type) throws JSONException {
        JSONObject object = new JSONObject(json);
        if (type == null) {
            // getString throws JSONException when the "type" field is absent.
            type = object.getString("type");
        }
        LogTypeFactory factory = this.segments.get(type);
        if (factory != null) {
            LogEntry log = factory.create();
            log.read(object);
            return log;
        }
        // An unregistered type ends in a JSONException that names the type.
        StringBuilder sb = new StringBuilder("Unknown log type: ");
        sb.append(type);
        throw new JSONException(sb.toString());
    }

    @Override // o.LogJsonCodec
    public final Collection<ConvertedLog> convert(LogEntry log) {
        // Looks up the factory by the entry's own type and lets it produce the converted logs.
        return this.segments.get(log.getType()).convert(log);
    }

    @Override // o.LogJsonCodec
    public final String serializeBatch(LogBatch batch) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.object();
        stringer.key("logs").array();
        for (LogEntry log : batch.logs) {
            stringer.object();
            log.write(stringer);
            stringer.endObject();
        }
        stringer.endArray();
        stringer.endObject();
        return stringer.toString();
    }

    @Override // o.LogJsonCodec
    public final void registerFactory(String type, LogTypeFactory factory) {
        // A later registration for the same type replaces the earlier one.
        this.segments.put(type, factory);
    }
}

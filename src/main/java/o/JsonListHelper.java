/*
 * Reads and writes named JSON arrays of strings or LifecycleEvent objects, with a null list
 * standing for an absent key. Readers return null when the key is missing or is not an array, and
 * writers skip null lists entirely, so a round trip keeps null distinct from empty.
 */
package o;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class JsonListHelper {
    JsonListHelper() {
    }

    /**
     * Each element must be a JSON object, or getJSONObject throws. The factory supplies a presized
     * list and a fresh event per element, which fills itself through fromJson.
     */
    public static <M extends LifecycleEvent> List<M> readEventList(JSONObject json, String name, EventFactory<M> factory) throws JSONException {
        JSONArray array = json.optJSONArray(name);
        if (array == null) {
            return null;
        }
        List<M> events = factory.newList(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonEvent = array.getJSONObject(i);
            M event = factory.newItem();
            event.fromJson(jsonEvent);
            events.add(event);
        }
        return events;
    }

    public static List<String> readStringList(JSONObject json, String name) throws JSONException {
        JSONArray array = json.optJSONArray(name);
        if (array == null) {
            return null;
        }
        List<String> strings = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            String string = array.getString(i);
            strings.add(string);
        }
        return strings;
    }

    /**
     * Wraps each toJson call in object() and endObject(), so events write only their own keys and
     * values. An empty list still writes an empty array.
     */
    public static void writeEventList(JSONStringer stringer, String name, List<? extends LifecycleEvent> events) throws JSONException {
        if (events == null) {
            return;
        }
        stringer.key(name).array();
        for (LifecycleEvent event : events) {
            stringer.object();
            event.toJson(stringer);
            stringer.endObject();
        }
        stringer.endArray();
    }

    public static void writeStringList(JSONStringer stringer, String name, List<String> strings) throws JSONException {
        if (strings == null) {
            return;
        }
        stringer.key(name).array();
        for (String str : strings) {
            stringer.value(str);
        }
        stringer.endArray();
    }
}

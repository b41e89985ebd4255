/*
 * Contract for objects that load their state from a JSONObject and write it back through a
 * JSONStringer.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public interface LifecycleEvent {

    void readJson(JSONObject object) throws JSONException;

    void writeJson(JSONStringer stringer) throws JSONException;
}

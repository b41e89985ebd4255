/*
 * Holds an optional local id that round-trips through JSON under the key "localId"; equality and
 * hashing depend only on that id.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class LocalIdHolder implements LifecycleEvent {
    private String localId;

    @Override // o.JsonModel
    public final void readJson(JSONObject jsonObject) {
        // A missing key leaves localId null instead of an empty string.
        this.localId = jsonObject.optString("localId", null);
    }

    @Override // o.JsonModel
    public final void writeJson(JSONStringer jsonStringer) throws JSONException {
        // A null id writes nothing, so reading the output back yields null again.
        if (this.localId != null) {
            jsonStringer.key("localId").value(this.localId);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LocalIdHolder localIdHolder = (LocalIdHolder) obj;
        String str = this.localId;
        String otherId = localIdHolder.localId;
        // Two holders with null ids are equal, which matches the 0 that hashCode returns for null.
        return str != null ? str.equals(otherId) : otherId == null;
    }

    @Override
    public final int hashCode() {
        String str = this.localId;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }
}

/*
 * Holds an optional name and version that map to the JSON keys "name" and "ver". readJson sets
 * both fields, null when a key is missing, and writeJson writes only the fields that are non-null,
 * so a round trip keeps nulls as nulls. equals and hashCode compare both fields and treat null as
 * a value of its own.
 */
package app;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class NameVersionInfo implements o.LifecycleEvent {
    String name;
    String version;

    @Override // app.LifecycleEvent
    public final void readJson(JSONObject json) {
        this.name = json.optString("name", null);
        this.version = json.optString("ver", null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means that only another NameVersionInfo can be equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two objects are equal when each field is null in both or equal in both.
        NameVersionInfo other = (NameVersionInfo) obj;
        String ownName = this.name;
        if (ownName != null) {
            if (!ownName.equals(other.name)) {
                return false;
            }
        } else if (other.name != null) {
            return false;
        }
        String ownVersion = this.version;
        String otherVersion = other.version;
        if (ownVersion != null) {
            return ownVersion.equals(otherVersion);
        }
        if (otherVersion == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String ownName = this.name;
        int versionHash = 0;
        int nameHash = ownName != null ? ownName.hashCode() : 0;
        String ownVersion = this.version;
        if (ownVersion != null) {
            versionHash = ownVersion.hashCode();
        }
        // Example: name null and version "a" give 0 * 31 + 97 = 97.
        return (nameHash * 31) + versionHash;
    }

    @Override // app.LifecycleEvent
    public final void writeJson(JSONStringer stringer) throws JSONException {
        String ownName = this.name;
        // Null fields are left out rather than written as JSON null.
        if (ownName != null) {
            stringer.key("name").value(ownName);
        }
        String ownVersion = this.version;
        if (ownVersion != null) {
            stringer.key("ver").value(ownVersion);
        }
    }
}

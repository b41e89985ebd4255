/*
 * Holds five optional string fields describing an app and maps them to and from the JSON keys id,
 * ver, name, locale and userId. writeJson emits only the non-null fields into a JSONStringer, and
 * readJson sets every field from a JSONObject, turning missing keys into null, so a write followed
 * by a read gives back an equal object. equals and hashCode compare all five fields null-safely.
 */
package app;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class AppDescriptor implements o.LifecycleEvent {
    public String version;
    public String name;
    String id;
    /**
     * Private, so within this class only readJson sets it; it still takes part in JSON output,
     * equals and hashCode.
     */
    private String userId;
    public String locale;

    @Override // app.JsonModel
    public final void writeJson(JSONStringer stringer) throws JSONException {
        String id = this.id;
        if (id != null) {
            stringer.key("id").value(id);
        }
        String version = this.version;
        if (version != null) {
            stringer.key("ver").value(version);
        }
        String name = this.name;
        if (name != null) {
            stringer.key("name").value(name);
        }
        String locale = this.locale;
        if (locale != null) {
            stringer.key("locale").value(locale);
        }
        String userId = this.userId;
        if (userId != null) {
            stringer.key("userId").value(userId);
        }
    }

    @Override // app.JsonModel
    public final void readJson(JSONObject object) {
        this.id = object.optString("id", null);
        this.version = object.optString("ver", null);
        this.name = object.optString("name", null);
        this.locale = object.optString("locale", null);
        this.userId = object.optString("userId", null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AppDescriptor other = (AppDescriptor) obj;
        String id = this.id;
        if (id != null ? !id.equals(other.id) : other.id != null) {
            return false;
        }
        String version = this.version;
        if (version != null ? !version.equals(other.version) : other.version != null) {
            return false;
        }
        String name = this.name;
        if (name != null ? !name.equals(other.name) : other.name != null) {
            return false;
        }
        String locale = this.locale;
        if (locale != null ? !locale.equals(other.locale) : other.locale != null) {
            return false;
        }
        String userId = this.userId;
        String otherUserId = other.userId;
        return userId != null ? userId.equals(otherUserId) : otherUserId == null;
    }

    @Override
    public final int hashCode() {
        String id = this.id;
        int userIdHash = 0;
        int idHash = id != null ? id.hashCode() : 0;
        String version = this.version;
        int versionHash = version != null ? version.hashCode() : 0;
        String name = this.name;
        int nameHash = name != null ? name.hashCode() : 0;
        String locale = this.locale;
        int localeHash = locale != null ? locale.hashCode() : 0;
        String userId = this.userId;
        if (userId != null) {
            userIdHash = userId.hashCode();
        }
        // Standard 31-multiplier fold in the same field order as equals, with null counting as 0;
        // an instance with every field null hashes to 0.
        return (((((((idHash * 31) + versionHash) * 31) + nameHash) * 31) + localeHash) * 31) + userIdHash;
    }
}

/*
 * Carries an optional provider string that is read from and written to JSON, with equality and
 * hashing based on that string.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ProviderData implements LifecycleEvent {
    String provider;

    @Override
    public final void readJson(JSONObject jSONObject) {
        // A missing key leaves provider null because null is the fallback passed to optString.
        this.provider = jSONObject.optString("provider", null);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProviderData providerData = (ProviderData) obj;
        // Two instances are equal when both providers are null or both strings are equal; one null
        // and one non-null are unequal.
        String str = this.provider;
        String str2 = providerData.provider;
        if (str != null) {
            z = str.equals(str2);
        } else if (str2 != null) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.provider != null ? this.provider.hashCode() : 0;
    }

    @Override
    public final void writeJson(JSONStringer jSONStringer) throws JSONException {
        // A null provider writes no key at all, so reading that JSON back restores null; the
        // stringer must already have an object open.
        if (this.provider != null) {
            jSONStringer.key("provider").value(this.provider);
        }
    }
}

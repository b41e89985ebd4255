/*
 * Lifecycle event carrying an optional time zone string under the JSON key "tz", with equality and
 * hashing based on that string alone.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class TimeZoneInfo implements LifecycleEvent {
    String timeZone;

    @Override
    public final void readJson(JSONObject jSONObject) {
        // A missing key leaves timeZone null.
        this.timeZone = jSONObject.optString("tz", null);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TimeZoneInfo timeZoneInfo = (TimeZoneInfo) obj;
        String str = this.timeZone;
        String str2 = timeZoneInfo.timeZone;
        // Two null time zones count as equal, which matches the 0 that hashCode gives for null.
        if (str != null) {
            z = str.equals(str2);
        } else if (str2 == null) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        String str = this.timeZone;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public final void writeJson(JSONStringer jSONStringer) throws JSONException {
        String str = this.timeZone;
        // A null time zone writes no key, so reading the output back gives null again.
        if (str != null) {
            jSONStringer.key("tz").value(str);
        }
    }
}

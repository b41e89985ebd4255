/*
 * Adds a string value to the parent model. The value is read and written under the key value after
 * the parent's fields, and it counts in equality and hashing.
 */
package app;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ValueResponse extends TypedNamedModel {
    public String value;

    @Override
    public final void readJson(JSONObject object) throws JSONException {
        super.readJson(object);
        // getString throws JSONException when the key is missing.
        this.value = object.getString("value");
    }

    @Override
    public final void writeJson(JSONStringer stringer) throws JSONException {
        super.writeJson(stringer);
        stringer.key("value").value(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        ValueResponse valueResponse = (ValueResponse) obj;
        // Two null values count as equal.
        if (this.value != null) {
            equal = this.value.equals(valueResponse.value);
        } else if (valueResponse.value != null) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // The parent hash times 31, plus the value's hash or 0 for null; e.g. 2 and 5 give 67.
        int hashCode = super.hashCode() * 31;
        int valueHash = 0;
        if (this.value != null) {
            valueHash = this.value.hashCode();
        }
        return hashCode + valueHash;
    }

    @Override
    public final String getType() {
        return "string";
    }
}

/*
 * Carries one double under the JSON key "value" on top of the JsonValueBase fields, reading and
 * writing it after the base fields and folding it into equality and hashing.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DoubleValueEntry extends JsonValueBase {
    public double value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching the
            // bit-based hash below.
            return Double.compare(((DoubleValueEntry) obj).value, this.value) == 0;
        }
        return false;
    }

    @Override // o.JsonValueBase
    public final String getTypeName() {
        return "double";
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode();
        long doubleToLongBits = Double.doubleToLongBits(this.value);
        return (hashCode * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    @Override // o.JsonValueBase
    public final void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // getDouble throws JSONException when "value" is missing or not numeric, after the base
        // fields are already read.
        this.value = json.getDouble("value");
    }

    @Override // o.JsonValueBase
    public final void writeToJson(JSONStringer stringer) throws JSONException {
        super.writeToJson(stringer);
        stringer.key("value").value(this.value);
    }
}

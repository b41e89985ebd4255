package o;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DoubleValueEntry extends app.TypedNamedModel {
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
            // bit pattern hashed below.
            return Double.compare(((DoubleValueEntry) obj).value, this.value) == 0;
        }
        return false;
    }

    @Override // app.TypedNamedModel
    public final String getType() {
        return "double";
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode();
        long doubleToLongBits = Double.doubleToLongBits(this.value);
        // Folds the 64-bit pattern to an int as Double.hashCode does.
        return (hashCode * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    @Override // app.TypedNamedModel
    public final void readJson(JSONObject json) throws JSONException {
        super.readJson(json);
        // A missing or non-numeric "value" throws JSONException.
        this.value = json.getDouble("value");
    }

    @Override // app.TypedNamedModel
    public final void writeJson(JSONStringer stringer) throws JSONException {
        super.writeJson(stringer);
        stringer.key("value").value(this.value);
    }
}

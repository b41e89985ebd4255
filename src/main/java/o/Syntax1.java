/*
 * Adds one boolean, stored under the JSON key "value", to the fields its superclass reads and
 * writes. It also counts that flag in equality and hashing, and reports its type as "boolean".
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class Syntax1 extends CctTransportBackendHttpResponse {
  public boolean value;

  @Override
  public final void read(JSONObject object) throws JSONException {
    super.read(object);
    // getBoolean throws JSONException when the key is absent or its value cannot be taken as a
    // boolean.
    this.value = object.getBoolean("value");
  }

  @Override
  public final void write(JSONStringer stringer) throws JSONException {
    super.write(stringer);
    stringer.key("value").value(this.value);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true;
    if (other == null || getClass() != other.getClass())
      return false;
    if (!super.equals(other))
      return false;
    return (this.value != ((Syntax1)other).value) ? false : true;
  }

  @Override
  public final int hashCode() {
    // Example: a superclass hash of 7 with value true gives 7 * 31 + 1 = 218.
    return super.hashCode() * 31 + (this.value ? 1 : 0);
  }

  @Override
  public final String getType() {
    return "boolean";
  }
}

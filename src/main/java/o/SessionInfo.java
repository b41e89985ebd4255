/*
 * Holds a session's id, optional name and list of frames, converting them to and from JSON and
 * comparing by value. fromJson requires an id, and getLong throws JSONException if it is missing
 * or not numeric. An absent name becomes null, and frames are parsed by JsonHelper with a
 * FrameParser. toJson writes only the fields that are set, and equals and hashCode use all three
 * fields with null checks.
 */
package o;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class SessionInfo implements JsonConvertible {
    public long id;
    public String name;
    public List<Frame> frames;

    @Override
    public final void fromJson(JSONObject object) throws JSONException {
        this.id = object.getLong("id");
        this.name = object.optString("name", null);
        // Each list element is built by the parser FrameParser.create() returns.
        this.frames = JsonHelper.readList(object, "frames", FrameParser.create());
    }

    @Override
    public final void toJson(JSONStringer stringer) throws JSONException {
        // Boxing a primitive never gives null, so the id is always written, even when it is 0.
        Long l = this.id;
        if (l != null) {
            stringer.key("id").value(l);
        }
        String s = this.name;
        if (s != null) {
            stringer.key("name").value(s);
        }
        JsonHelper.writeList(stringer, "frames", this.frames);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SessionInfo that = (SessionInfo) o;
        if (this.id != that.id) {
            return false;
        }
        if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
            return false;
        }
        // List equality compares frames in order, so the same frames in a different order are
        // unequal.
        return this.frames != null ? this.frames.equals(that.frames) : that.frames == null;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits. For id 2^32 + 1, the high word 1 XOR the low word 1
        // gives 0.
        int result = (int) (this.id ^ (this.id >>> 32));
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.frames != null ? this.frames.hashCode() : 0);
        return result;
    }
}

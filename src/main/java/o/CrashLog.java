/*
 * JSON-backed crash record of type "managedError" that adds an optional exception object and a
 * list of threads to the fields its parent reads and writes. Parsing and writing let the parent
 * handle its own fields first. Equality and hashing fold in the parent's result before the two
 * local fields.
 */
package o;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class CrashLog extends OtpFormat {

    public List<registerConnectionFailedListener> threads;
    public FloatValueOrBuilder exception;

    @Override
    public String setIconSize() {
        return "managedError";
    }

    @Override
    public void registerServiceInfoCallback(JSONObject json) throws JSONException {
        super.registerServiceInfoCallback(json);

        // With no exception key, the field keeps whatever value it already had instead of being
        // reset to null.
        if (json.has("exception")) {
            JSONObject exceptionJson = json.getJSONObject("exception");
            FloatValueOrBuilder exc = new FloatValueOrBuilder();
            exc.registerServiceInfoCallback(exceptionJson);
            exception = exc;
        }
        // Threads are read through keyFactoryHelper, using the element factory returned by
        // isScrollingEnabled.setIconSize().
        threads = keyFactoryHelper.Ed25519KeyFormat(json, "threads", isScrollingEnabled.setIconSize());
    }

    @Override
    public void createTranslationAppearAnimator(JSONStringer stringer) throws JSONException {
        super.createTranslationAppearAnimator(stringer);

        // A null exception leaves the key out entirely, which matches the optional read above.
        if (exception != null) {
            stringer.key("exception").object();
            exception.createTranslationAppearAnimator(stringer);
            stringer.endObject();
        }
        keyFactoryHelper.Ed25519KeyFormat(stringer, "threads", threads);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CrashLog that = (CrashLog) o;

        if (exception != null ? !exception.equals(that.exception) : that.exception != null)
            return false;
        return threads != null ? threads.equals(that.threads) : that.threads == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The usual 31-multiplier chain, with null fields counted as 0 so that it agrees with the
        // null-safe equals.
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        result = 31 * result + (threads != null ? threads.hashCode() : 0);
        return result;
    }
}

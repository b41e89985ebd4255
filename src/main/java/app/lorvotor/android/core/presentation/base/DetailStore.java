package app.lorvotor.android.core.presentation.base;

import app.common.android.helpers.util.AppUtils;

import org.json.JSONObject;

/**
 * Values the user set on a detail screen (a mobile id's nickname), kept as one JSON object keyed
 * by the mobile id under one preference.
 */
public final class DetailStore {
    public static final DetailStore INSTANCE = new DetailStore();

    private DetailStore() {
    }

    /** The value stored for id, or null when none is stored. */
    public String getDetailValue(String id) {
        try {
            JSONObject object = new JSONObject(AppUtils.readString("OgJdtU7impMHbVWh", "{}"));
            return object.has(id) ? object.getString(id) : null;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

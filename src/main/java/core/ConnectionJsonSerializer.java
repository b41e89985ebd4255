package core;

import java.util.Collection;

import org.json.JSONException;

/**
 * Converts between JSON strings and connection data.
 */
public interface ConnectionJsonSerializer {

    /**
     * Converts a {@link NetworkConnectionInfo} object to a JSON string.
     */
    String connectionToJsonString(NetworkConnectionInfo info) throws JSONException;

    void putJsonString(String uri, JsonTarget trackedUrl);

    Collection<ListItem> listItems(NetworkConnectionInfo itemList);

    NetworkConnectionInfo parseConnection(String json, String key) throws JSONException;

    /**
     * Converts a {@link JsonRecord} object to a JSON string.
     */
    String toJsonString(JsonRecord internal) throws JSONException;

}

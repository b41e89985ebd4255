/*
 * Captures the generic type List<String> in a reusable TypeToken subclass, so Gson can find a
 * list-of-strings adapter.
 */
package com.selbevia.origo.provisioning.data.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {
    }
}

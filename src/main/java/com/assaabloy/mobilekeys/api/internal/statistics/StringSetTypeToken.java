/*
 * A Gson type token for Set<String>, so that adapters know the element type at run time.
 */
package com.assaabloy.mobilekeys.api.internal.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public final class StringSetTypeToken extends TypeToken<Set<String>> {
    public StringSetTypeToken() {
    }
}

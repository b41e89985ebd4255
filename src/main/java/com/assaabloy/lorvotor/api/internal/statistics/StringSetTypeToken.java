/*
 * Fixes TypeReference to Set<String>. ValidEventFilterAdapter looks up its events adapter through
 * this token.
 */
package com.assaabloy.lorvotor.api.internal.statistics;

import java.util.Set;

import support.TypeReference;

public final class StringSetTypeToken extends TypeReference<Set<String>> {
    public StringSetTypeToken() {
    }
}

/*
 * Fixes TypeReference to Map<String, String>, keeping that full generic type in the subclass
 * signature.
 */
package com.assaabloy.lorvotor.api.internal.statistics;

import java.util.Map;

import support.TypeReference;

public final class StringMapTypeToken extends TypeReference<Map<String, String>> {
    public StringMapTypeToken() {
    }
}

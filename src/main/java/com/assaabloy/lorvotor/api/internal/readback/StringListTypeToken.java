package com.assaabloy.lorvotor.api.internal.readback;

import java.util.List;

import support.TypeReference;

/**
 * Keeps the List<String> element type past erasure for adapter lookup.
 */
public final class StringListTypeToken extends TypeReference<List<String>> {
}

package com.assaabloy.lorvotor.api.internal.statistics;

import java.util.Set;

/**
 * The statistics events the server accepts.
 */
public class ValidEventFilter {
    public Set<String> events;
}

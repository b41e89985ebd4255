package com.assaabloy.seos.access.domain;

/**
 * Order in which objects are written into an ADF: keys first, then the diversifier, then the
 * reserved tags, then everything else.
 */
public enum AmrObjectPriority {
    KEYS_PRIORITY,
    DIVERSIFIER_PRIORITY,
    RESERVED_TAGS_PRIORITY,
    DEFAULT_PRIORITY
}

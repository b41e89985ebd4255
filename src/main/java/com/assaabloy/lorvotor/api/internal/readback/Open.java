package com.assaabloy.lorvotor.api.internal.readback;

/**
 * The readback message of an opening; it has no fields.
 */
public final class Open {
}

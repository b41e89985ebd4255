package com.assaabloy.seos.access.domain;

/**
 * Turns the value of a read TLV object into its domain object.
 *
 * @param <T> the domain type
 */
public interface Parsable<T> {

    /** @param tag the tag read, @param expectedTag the tag asked for (may be null), @param value the value read */
    T parse(SeosTag tag, SeosTag expectedTag, byte[] value);

    boolean canParse(SeosTag tag, SeosTag expectedTag, byte[] value);
}

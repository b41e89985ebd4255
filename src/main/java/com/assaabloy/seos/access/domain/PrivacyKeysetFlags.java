/*
 * Flags of a privacy keyset, written as one byte: the common keyset flags combined with the
 * privacy key type.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.BitOperation;

/**
 * Flags of a privacy keyset (the key type bit set).
 */
public class PrivacyKeysetFlags extends KeysetFlags {

    PrivacyKeysetFlags(byte[] flags) {
        super(flags);
    }

    public static class Builder extends KeysetFlags.Builder<Builder> {

        public Builder() {
            super();
        }

        public PrivacyKeysetFlags build() {
            // The encoded flags are exactly one byte, taken from commonFlags with
            // KeyType.PRIVACY_KEY.
            return new PrivacyKeysetFlags(new byte[]{BitOperation.asByte(commonFlags(KeyType.PRIVACY_KEY))});
        }
    }
}

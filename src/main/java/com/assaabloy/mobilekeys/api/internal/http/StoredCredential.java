/*
 * Immutable holder for a stored key, value and request type, compared by all three fields.
 */
package com.assaabloy.mobilekeys.api.internal.http;

import java.util.Objects;

public final class StoredCredential {

    public final String key;
    public final String value;
    public final HttpClient.RequestType type;

    public StoredCredential(final String key, final String value, final HttpClient.RequestType type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoredCredential that = (StoredCredential) o;
        return Objects.equals(key, that.key) && type == that.type && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Combines key, value and type with the multiplier 31, counting a null field as 0, so
        // credentials that are equal under equals always hash equally, even when fields are null.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}

package com.assaabloy.lorvotor.api;

import com.assaabloy.seos.access.domain.Oid;

/**
 * Identifies a mobile key by the OID of its ADF on the device's Seos.
 */
public final class MobileKeyIdentifier {
    private final Oid oid;

    public MobileKeyIdentifier(Oid oid) {
        if (oid == null) {
            throw new IllegalArgumentException("oid");
        }
        this.oid = oid;
    }

    public Oid oid() {
        return oid;
    }

    /** The OID bytes as hex, the form the identifier is passed around in. */
    public String value() {
        return oid.dataAsHex();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobileKeyIdentifier && oid.equals(((MobileKeyIdentifier) o).oid);
    }

    @Override
    public int hashCode() {
        return oid.hashCode();
    }

    @Override
    public String toString() {
        return value();
    }
}

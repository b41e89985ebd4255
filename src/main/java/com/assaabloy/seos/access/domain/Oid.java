package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.Arrays;

/**
 * Object identifier of an ADF (the encoded content of an ASN.1 OID, tag 06).
 */
public final class Oid {

    public static final SeosTag OID_TAG = new SeosTag(0x06);
    private static final int MAX_OID_LENGTH = 127;

    /** State of ADF selection that the global enable/disable command sets. */
    public enum State {
        ENABLED,
        DISABLED
    }

    private final byte[] data;

    public Oid(byte[] data) {
        DataValidator.length(data, 1, MAX_OID_LENGTH, "oid");
        this.data = ArrayUtils.copy(data);
    }

    public byte[] data() {
        return ArrayUtils.copy(data);
    }

    public String dataAsHex() {
        return HexUtils.toHex(data);
    }

    /** Tag 06, length and the OID bytes. */
    public byte[] tlvEncode() {
        return new FluentOutputStream().write(OID_TAG.toBytes()).writeLength(data.length).write(data).toByteArray();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Oid && Arrays.equals(data, ((Oid) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "Oid{" + dataAsHex() + '}';
    }
}

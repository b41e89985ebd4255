/*
 * Models one certificate extension as an object identifier, a criticality flag and an octet-string
 * value, and converts between that model and an ASN.1 sequence. getInstance turns any object into
 * a sequence and passes it to the private constructor, which accepts the two- or three-element
 * form. toASN1Primitive writes the same layout back. parseValue then decodes the value's raw
 * octets into an ASN.1 object. The static block fills the public identifier constants once, when
 * the class loads.
 */
package o;

import java.io.IOException;

public final class CertificateExtension extends AsnObject {
    public static final ObjectIdentifier BASIC_CONSTRAINTS;
    public static final ObjectIdentifier CERTIFICATE_ISSUER;
    public static final ObjectIdentifier CERTIFICATE_POLICIES;
    public static final ObjectIdentifier CRL_DISTRIBUTION_POINTS;
    public static final ObjectIdentifier CRL_NUMBER;
    public static final ObjectIdentifier DELTA_CRL_INDICATOR;
    public static final ObjectIdentifier FRESHEST_CRL;
    public static final ObjectIdentifier INHIBIT_ANY_POLICY;
    public static final ObjectIdentifier ISSUER_ALT_NAME;
    public static final ObjectIdentifier ISSUING_DISTRIBUTION_POINT;
    public static final ObjectIdentifier KEY_USAGE;
    public static final ObjectIdentifier NAME_CONSTRAINTS;
    public static final ObjectIdentifier POLICY_CONSTRAINTS;
    public static final ObjectIdentifier POLICY_MAPPINGS;
    public static final ObjectIdentifier REASON_CODE;
    public static final ObjectIdentifier SUBJECT_ALT_NAME;
    public boolean critical;
    ObjectIdentifier oid;
    public OctetString value;

    static {
        new ObjectIdentifier("2.5.29.9").intern();
        new ObjectIdentifier("2.5.29.14").intern();
        KEY_USAGE = new ObjectIdentifier("2.5.29.15").intern();
        new ObjectIdentifier("2.5.29.16").intern();
        SUBJECT_ALT_NAME = new ObjectIdentifier("2.5.29.17").intern();
        ISSUER_ALT_NAME = new ObjectIdentifier("2.5.29.18").intern();
        BASIC_CONSTRAINTS = new ObjectIdentifier("2.5.29.19").intern();
        CRL_NUMBER = new ObjectIdentifier("2.5.29.20").intern();
        REASON_CODE = new ObjectIdentifier("2.5.29.21").intern();
        new ObjectIdentifier("2.5.29.23").intern();
        new ObjectIdentifier("2.5.29.24").intern();
        DELTA_CRL_INDICATOR = new ObjectIdentifier("2.5.29.27").intern();
        ISSUING_DISTRIBUTION_POINT = new ObjectIdentifier("2.5.29.28").intern();
        CERTIFICATE_ISSUER = new ObjectIdentifier("2.5.29.29").intern();
        NAME_CONSTRAINTS = new ObjectIdentifier("2.5.29.30").intern();
        CRL_DISTRIBUTION_POINTS = new ObjectIdentifier("2.5.29.31").intern();
        CERTIFICATE_POLICIES = new ObjectIdentifier("2.5.29.32").intern();
        POLICY_MAPPINGS = new ObjectIdentifier("2.5.29.33").intern();
        new ObjectIdentifier("2.5.29.35").intern();
        POLICY_CONSTRAINTS = new ObjectIdentifier("2.5.29.36").intern();
        new ObjectIdentifier("2.5.29.37").intern();
        FRESHEST_CRL = new ObjectIdentifier("2.5.29.46").intern();
        INHIBIT_ANY_POLICY = new ObjectIdentifier("2.5.29.54").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.1").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.11").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.12").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.2").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.3").intern();
        new ObjectIdentifier("1.3.6.1.5.5.7.1.4").intern();
        new ObjectIdentifier("2.5.29.56").intern();
        new ObjectIdentifier("2.5.29.55").intern();
        new ObjectIdentifier("2.5.29.60").intern();
    }

    /**
     * A two-element sequence is identifier then value, and critical defaults to false. A
     * three-element sequence carries a boolean in the middle. Any other size, such as 4, throws
     * IllegalArgumentException with the message "Bad sequence size: 4".
     */
    private CertificateExtension(AsnSequence sequence) {
        if (sequence.size() != 2) {
            if (sequence.size() == 3) {
                this.oid = ObjectIdentifier.fromObject(sequence.get(0));
                // Critical whenever the boolean's stored value is nonzero.
                this.critical = AsnBoolean.fromObject(sequence.get(1)).value != 0;
                this.value = OctetString.getInstance(sequence.get(2));
                return;
            }
            throw new IllegalArgumentException(new StringBuilder("Bad sequence size: ").append(sequence.size()).toString());
        }
        this.oid = ObjectIdentifier.fromObject(sequence.get(0));
        this.critical = false;
        this.value = OctetString.getInstance(sequence.get(1));
    }

    /**
     * Reads the value's octets as a complete ASN.1 encoding. A decoding IOException is rethrown as
     * IllegalArgumentException carrying the original exception's text.
     */
    public static AsnPrimitive parseValue(CertificateExtension certificateExtension) throws IllegalArgumentException {
        try {
            return AsnPrimitive.fromByteArray(certificateExtension.value.getOctets());
        } catch (IOException e) {
            throw new IllegalArgumentException("can't convert extension: ".concat(String.valueOf(e)));
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CertificateExtension)) {
            return false;
        }
        CertificateExtension certificateExtension = (CertificateExtension) obj;
        if (certificateExtension.oid.equals(this.oid) && certificateExtension.value.equals(this.value) && certificateExtension.critical == this.critical) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR of the value and identifier hashes, bitwise complemented when not critical. So the
        // same identifier and value hash differently by criticality, which matches equals, since
        // equals also compares the flag.
        if (this.critical) {
            return this.value.hashCode() ^ this.oid.hashCode();
        }
        return ~(this.value.hashCode() ^ this.oid.hashCode());
    }

    @Override
    public final AsnPrimitive toASN1Primitive() {
        EncodableVector vector = new EncodableVector(3);
        vector.add(this.oid);
        // The boolean is written only when critical. This gives the two-element form that the
        // constructor reads back as non-critical, so an extension survives encoding and parsing
        // unchanged.
        if (this.critical) {
            vector.add(AsnBoolean.valueOf(true));
        }
        vector.add(this.value);
        return new VectorSequence(vector);
    }

    /**
     * An existing instance is returned as is, and null yields null. Anything else is converted
     * with AsnSequence.from and then checked against the constructor's size rules.
     */
    public static CertificateExtension getInstance(Object obj) {
        if (obj instanceof CertificateExtension) {
            return (CertificateExtension) obj;
        }
        if (obj != null) {
            return new CertificateExtension(AsnSequence.from(obj));
        }
        return null;
    }
}

/*
 * Subclass of Bouncy Castle's ASN1GeneralizedTime that passes a Date or a time string straight to
 * the parent constructors.
 */
package o;

import java.util.Date;

public class FieldSetFieldDescriptorLite extends org.bouncycastle.asn1.ASN1GeneralizedTime {
    public FieldSetFieldDescriptorLite(Date date) {
        super(date);
    }

    public FieldSetFieldDescriptorLite(String str) {
        super(str);
    }
}

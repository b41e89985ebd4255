/*
 * Holds two values, r and s, taken from elements 0 and 1 of the converted input. toASN1Primitive
 * writes them back in that order into a container sized for two. getInstance returns an existing
 * instance as is, converts any other non-null object, and rejects null with
 * IllegalArgumentException.
 */
package o;

public final class SignatureParams extends getRequestBody {
    public invokeforInline r;
    public getControlX1 s;

    @Override
    public final getHeader toASN1Primitive() {
        isRemoving v = new isRemoving(2);
        v.setMaxEms(this.r);
        v.setMaxEms(this.s);
        return new getAutofillHints(v);
    }

    public static SignatureParams getInstance(Object o) {
        if (o instanceof SignatureParams) {
            return (SignatureParams) o;
        }
        if (o != null) {
            return new SignatureParams(TextInputLayout1.registerServiceInfoCallback(o));
        }
        throw new IllegalArgumentException("null value in getInstance()");
    }

    private SignatureParams(TextInputLayout1 seq) {
        this.r = (invokeforInline) seq.Ed25519KeyFormat(0);
        this.s = seq.Ed25519KeyFormat(1);
    }
}

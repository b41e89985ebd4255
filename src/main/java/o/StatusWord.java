package o;

import java.math.BigInteger;

public final class StatusWord
    extends AsnObject
    implements AsnEncodable
{
    invokeforInline version;
    getHeader body;

    @Override
    public final getHeader toASN1Primitive()
    {
        isRemoving v = new isRemoving(2);

        v.setMaxEms(version);
        v.setMaxEms(body);

        return new getAutofillHints(v);
    }

    StatusWord(TextInputLayout1 seq)
    {
        this.version = invokeforInline.Ed25519KeyFormat(seq.Ed25519KeyFormat(0));
        this.body = seq.Ed25519KeyFormat(1).toASN1Primitive();
    }

    /**
     * Creates the identifier of the prime field type with the given value.
     * @param d The value stored as the body.
     */
    public StatusWord(BigInteger d)
    {
        version = FIELD_TYPE_PRIME;
        body = new clearOnNegativeButtonClickListeners(d);
    }

    /**
     * Creates the identifier of the binary field type with a single k value.
     * @param m The degree m
     * @param k_1 The value k_1
     */
    public StatusWord(int m, int k_1)
    {
        this(m, k_1, 0, 0);
    }

    /**
     * Creates the identifier of the binary field type. k_2 and k_3 are either
     * both zero, or k_1 < k_2 < k_3.
     *
     * @param m
     * @param k_1
     * @param k_2
     * @param k_3
     */
    public StatusWord(int m, int k_1, int k_2, int k_3)
    {
        version = FIELD_TYPE_BINARY;

        isRemoving fields = new isRemoving(3);
        fields.setMaxEms(new clearOnNegativeButtonClickListeners(m));


        // k_2 == 0 selects the form with a single k value.
        if (k_2 == 0)
        {
            if (k_3 != 0)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }
            fields.setMaxEms(NULL_PARAMS);
            fields.setMaxEms(new clearOnNegativeButtonClickListeners(k_1));
        }
        else
        {
            if (k_2 <= k_1 || k_3 <= k_2)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            fields.setMaxEms(CURVE_PARAMS);

            isRemoving k = new isRemoving(3);

            k.setMaxEms(new clearOnNegativeButtonClickListeners(k_1));
            k.setMaxEms(new clearOnNegativeButtonClickListeners(k_2));
            k.setMaxEms(new clearOnNegativeButtonClickListeners(k_3));

            fields.setMaxEms(new getAutofillHints(k));
        }

        body = new getAutofillHints(fields);
    }
}

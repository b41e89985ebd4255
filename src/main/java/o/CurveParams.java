/*
 * Holds the coefficients a and b and the modulus of a curve, plus an optional Curve object;
 * equality and hashing use only the three numbers.
 */
package o;

import java.math.BigInteger;

public class CurveParams
    implements ParameterSpec
{

    public boolean equals(Object obj)
    {
        // Null or any other type is unequal; curve is left out, so instances that differ only in
        // curve are equal.
        if(!(obj instanceof CurveParams))
        {
            return false;
        } else
        {
            CurveParams other = (CurveParams)obj;
            return other.a.equals(a) && other.b.equals(b) && other.modulus.equals(modulus);
        }
    }

    public int hashCode()
    {
        return (a.hashCode() ^ b.hashCode()) ^ modulus.hashCode();
    }

    /**
     * Leaves curve null.
     */
    public CurveParams(BigInteger a, BigInteger b, BigInteger modulus)
    {
        this.modulus = modulus;
        this.a = a;
        this.b = b;
    }

    public CurveParams(BigInteger a, BigInteger b, BigInteger modulus, Curve curve)
    {
        this.modulus = modulus;
        this.a = a;
        this.b = b;
        this.curve = curve;
    }

    public BigInteger modulus;
    public BigInteger a;
    public BigInteger b;
    public Curve curve;
}

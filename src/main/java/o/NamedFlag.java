/*
 * A Bouncy Castle AsymmetricKeyParameter that also carries a name beside its flag.
 */
package o;

public class NamedFlag extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    public final String name;

    protected NamedFlag(boolean value, String name) {
        super(value);
        this.name = name;
    }
}

/*
 * Bouncy Castle asymmetric key parameter that carries a string alongside its private-key flag.
 */
package o;

public class LazyKt__LazyJVMKt extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    public final String setIconSize;

    public LazyKt__LazyJVMKt(boolean z, String str) {
        super(z);
        this.setIconSize = str;
    }
}

/*
 * An HpkeDecrypt1 fixed to one constant constructor argument, adding no behavior of its own.
 */
package o;

public final class ResourceHpkeDecrypt extends HpkeDecrypt1 {
    public ResourceHpkeDecrypt() {
        super(2131624134);
    }
}

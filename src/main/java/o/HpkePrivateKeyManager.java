/*
 * Supplies a permission outcome as a Result typed by R.
 */
package o;

public interface HpkePrivateKeyManager<R> {
    Result<R> obtainPermission();
}

/*
 * Single-method callback interface; implementers receive onRevokeOrDegistered notifications.
 */
package internal;

public interface RevocationListener {
    void onRevokeOrDegistered();
}

/*
 * Checked exception carrying a public byte array payload.
 */
package o;

public final class SetupDataException extends Exception {
    public byte[] data;
}

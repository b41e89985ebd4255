/*
 * Holds a private copy of a byte array along with mode and flag fields. setMode and setBytes
 * refuse changes once writable is false, and toString decodes the bytes with the platform default
 * charset.
 */
package o;

public class ByteHolder {
    public byte[] bytes;
    public int mode = 1;
    public boolean writable = true;
    public boolean enabled = false;
    public boolean locked = false;

    public ByteHolder(byte[] dataInput) {
        bytes = (byte[]) dataInput.clone();
    }

    public ByteHolder() {
        bytes = (byte[]) new byte[0].clone();
    }

    @Override
    public String toString() {
        return new String(bytes);
    }

    public final void setMode(int modeInput) {
        if (!writable)
            throw new IllegalStateException();
        // Only modes 0, 1 and 2 are accepted.
        if (modeInput < 0 || modeInput > 2)
            throw new IllegalArgumentException();
        mode = modeInput;
    }

    public final void setBytes(byte[] data) {
        if (!writable)
            throw new IllegalStateException();
        bytes = (byte []) data.clone();
    }

    public void setLocked(boolean lockedInput) {
        locked = lockedInput;
    }
}

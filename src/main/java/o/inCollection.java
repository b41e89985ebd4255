/*
 * An ArrayStoreException that holds another ArrayStoreException and its own copy of a byte array.
 * The public constructor copies the whole array, so a null array throws NullPointerException.
 */
package o;

public final class inCollection extends ArrayStoreException
{
    private ArrayStoreException setMaxEms;
    private byte[] setIconSize;
    
    private inCollection(final ArrayStoreException setMaxEms, final byte[] array, int length) {
        this.setIconSize = new byte[length];
        this.setMaxEms = setMaxEms;
        // Copies only the first length bytes into a fresh array, so later changes to the caller's
        // array are not seen here.
        System.arraycopy(array, 0, this.setIconSize, 0, length);
    }
    
    public inCollection(final ArrayStoreException arrayStoreException, final byte[] array) {
        this(arrayStoreException, array, array.length);
    }
}

/*
 * Flag subclass whose constructor passes its boolean to Flag unchanged.
 */
package o;

public class BaseFlag extends Flag {
    private DataCache cache = null;

    public BaseFlag(boolean z) {
        super(z);
    }
}

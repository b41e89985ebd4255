/*
 * Base target that reports a fixed size and holds one Request, and implements PreferredColorSpace
 * with empty lifecycle and load callbacks. The private constructor checks width and height of
 * Integer.MIN_VALUE through Util.isValidDimensions before storing them. If the check fails, it
 * throws IllegalArgumentException with the given values.
 */
package o;

import android.graphics.drawable.Drawable;

public abstract class IGPSGeofencingManager<T> implements PreferredColorSpace<T> {
    private final int height;
    private Request request;
    private final int width;

    @Override // o.PreferredColorSpace
    public final void getSize(EllipticCurvesCurveType sizeReadyCallback) {
        // Calls back at once on the caller's thread with the stored dimensions, so no callback is
        // kept and removeCallback is empty.
        sizeReadyCallback.onSizeReady(this.width, this.height);
    }

    @Override // o.PreferredColorSpace
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override // o.PreferredColorSpace
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override // o.PreferredColorSpace
    public final void onStart() {
    }

    @Override // o.PreferredColorSpace
    public final void onDestroy() {
    }

    @Override // o.PreferredColorSpace
    public final void onStop() {
    }

    @Override // o.PreferredColorSpace
    public final void removeCallback(EllipticCurvesCurveType sizeReadyCallback) {
    }

    /**
     * The request is only stored; getRequest returns the last value set, or null before any call.
     */
    @Override // o.PreferredColorSpace
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override // o.PreferredColorSpace
    public final Request getRequest() {
        return this.request;
    }

    public IGPSGeofencingManager() {
        this((byte) 0);
    }

    private IGPSGeofencingManager(byte b) {
        // Both dimensions are Integer.MIN_VALUE, so this one check decides whether the object can
        // be built at all; the message names the Target#SIZE_ORIGINAL option.
        if (Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            this.width = Integer.MIN_VALUE;
            this.height = Integer.MIN_VALUE;
            return;
        }
        StringBuilder sb = new StringBuilder("Width and height must both be > 0 or ");
        sb.append("Target#SIZE_ORIGINAL");
        sb.append(", but given width: ");
        sb.append(Integer.MIN_VALUE);
        sb.append(" and height: ");
        sb.append(Integer.MIN_VALUE);
        throw new IllegalArgumentException(sb.toString());
    }
}

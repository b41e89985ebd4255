/*
 * Holds one display target, either a SurfaceTexture or a SurfaceHolder. Each constructor rejects
 * null, so a new instance has exactly one of the two fields set and the other null.
 */
package o;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public final class DisplaySurface {
    SurfaceTexture surfaceTexture;
    SurfaceHolder surfaceHolder;

    public DisplaySurface(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null)
            throw new IllegalArgumentException("surfaceHolder may not be null");
        this.surfaceHolder = surfaceHolder;
    }
    public DisplaySurface(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null)
            throw new IllegalArgumentException("surfaceTexture may not be null");
        this.surfaceTexture = surfaceTexture;
    }
}

/*
 * Public mutable state for a touch-driven rotation that starts at 180 degrees, with matching
 * radians, alongside touch data, plus a static helper that wraps an angle in radians.
 */
package o;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;

public final class TouchRotationState {
    public float angleDegrees = 180.0f;
    public float angleRadians = (float) Math.toRadians(180.0);
    public boolean isFlinging;
    public boolean isTouching;
    public float lastX;
    public RecyclerView recyclerView;
    public float touchX;
    public float touchY;
    public VelocityTracker velocityTracker;
    public float velocityX;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    /**
     * Shifts by at most one full turn: -4 becomes about 2.28, while -10 only reaches about -3.72,
     * so only inputs within 2π of [-π, π] land inside it.
     */
    public static float normalizeAngle(float f) {
        if (((double) f) < -3.141592653589793d) {
            f = (float) (((double) f) + 6.283185307179586d);
        }
        return ((double) f) > 3.141592653589793d ? (float) (((double) f) - 6.283185307179586d) : f;
    }
}

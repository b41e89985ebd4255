/*
 * Holds the mutable state for tracking a touch gesture with a VelocityTracker, along with two
 * strategy interfaces. One strategy computes a velocity from the tracker and a MotionEvent, and
 * the other handles a touch given the context and an int array.
 */
package o;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public final class stopIgnoringView {
    public final Context context;
    public final setSubscriptionExpirationTimeInMillis callback;
    public int lastTouchX;
    /**
     * activePointerId, activePointerIndex and lastTouchX all start at -1; lastTouchX gets that
     * value in the constructor rather than at its declaration.
     */
    public int activePointerId = -1;
    public int activePointerIndex = -1;
    public final int[] tracking = {Integer.MAX_VALUE, 0};
    public float velocity;
    public final registerServiceInfoCallback velocityProvider;
    public final Ed25519KeyFormat touchHandler;
    public VelocityTracker velocityTracker;

    public stopIgnoringView(Context context, setSubscriptionExpirationTimeInMillis callback) {
        // Supplies the default strategies, calculateInitialCapacity for touch handling and
        // bisectToSegment for velocity.
        this(context, callback, new calculateInitialCapacity(), new bisectToSegment());
    }

    private stopIgnoringView(Context context, setSubscriptionExpirationTimeInMillis callback, Ed25519KeyFormat touchHandler, registerServiceInfoCallback velocityProvider) {
        this.lastTouchX = -1;
        this.context = context;
        this.callback = callback;
        this.touchHandler = touchHandler;
        this.velocityProvider = velocityProvider;
    }

    public interface registerServiceInfoCallback {
        float computeVelocity(VelocityTracker velocityTracker, MotionEvent motionEvent, int i);
    }

    public interface Ed25519KeyFormat {
        void onTouch(Context context, int[] iArr, MotionEvent motionEvent, int i);
    }
}

/*
 * Adds the event to the tracker, computes velocity with units of 1000, which gives pixels per
 * second, then returns the tracker's velocity for the index i.
 */
package o;

import android.view.MotionEvent;
import android.view.VelocityTracker;

public final class VelocityComputerImpl implements MotionVelocity.VelocityComputer {
    @Override
    public final float computeVelocity(VelocityTracker velocityTracker, MotionEvent motionEvent, int i) {
        VelocityTrackerCompat.addMovement(velocityTracker, motionEvent);
        VelocityTrackerCompat.computeCurrentVelocity(velocityTracker, 1000);
        return VelocityTrackerCompat.getVelocity(velocityTracker, i);
    }
}

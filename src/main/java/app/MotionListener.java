package app;

/**
 * Told by SignificantMotionDetector each time the device starts moving.
 */
public interface MotionListener {
    void onMotion();
}

package location;

/**
 * Motion start and end, as told by the MotionController to its listener.
 */
public interface SensorLifecycle {
    void onMotionStart();

    void onMotionEnd();
}

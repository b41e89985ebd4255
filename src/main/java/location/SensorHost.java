package location;

import android.content.ContextWrapper;

import app.MotionListener;
import app.SignificantMotionDetector;

/**
 * Holds the significant-motion detector of the SensorFactory and tells the factory of each motion
 * trigger while started (a service handle starts it with its service and stops it with it).
 */
public final class SensorHost implements MotionListener {
    public SensorFactory factory;
    private final SignificantMotionDetector detector;

    public SensorHost(ContextWrapper context) {
        detector = new SignificantMotionDetector(context);
        detector.motionListener = this;
    }

    public void start() {
        detector.start();
    }

    public void stop() {
        detector.stop();
    }

    @Override
    public void onMotion() {
        if (factory != null) {
            factory.onMotionStart();
        }
    }
}

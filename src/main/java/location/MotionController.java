package location;

import android.os.Handler;
import android.os.Looper;

/**
 * Motion window of the SensorFactory: started on a motion start, it tells its listener that motion
 * ended once no new start came within the window (update(seconds) opens a new window).
 */
public final class MotionController {
    private static final int DEFAULT_WINDOW_SECONDS = 60;
    public SensorLifecycle listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onMotionEnd();
            }
        }
    };

    public MotionController() {
        update(DEFAULT_WINDOW_SECONDS);
    }

    public void update(int seconds) {
        handler.removeCallbacks(endTask);
        handler.postDelayed(endTask, seconds * 1000L);
    }
}

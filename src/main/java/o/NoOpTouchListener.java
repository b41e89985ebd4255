/*
 * Touch listener that always returns false, so it never consumes the event and the view's own
 * touch handling still runs.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}

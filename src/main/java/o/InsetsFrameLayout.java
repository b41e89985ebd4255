/*
 * FrameLayout that passes the system-window insets rectangle to one optional listener before
 * applying the usual framework handling.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InsetsFrameLayout extends FrameLayout implements FitSystemWindowsAware {
    private FitSystemWindowsAware.Listener listener;

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        // The listener sees the rectangle before super handles it, and the value returned is
        // whatever the framework's own handling returns.
        if (listener != null) {
            listener.onFitSystemWindows(rect);
        }
        return super.fitSystemWindows(rect);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnFitSystemWindowsListener(FitSystemWindowsAware.Listener listener) {
        this.listener = listener;
    }

    public InsetsFrameLayout(Context context) {
        super(context);
    }

    public InsetsFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}

package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CoroutineContextLayout extends LinearLayout {
    /**
     * Passes null attributes so both constructors share one path.
     */
    public CoroutineContextLayout(Context context) {
        this(context, null);
    }

    public CoroutineContextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The pressed state is not passed on to the children.
    @Override // android.view.View
    protected void dispatchSetPressed(boolean pressed) {
    }
}

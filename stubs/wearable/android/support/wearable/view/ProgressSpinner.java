/*
 * Stand-in for the Wearable Support library's android.support.wearable.view.ProgressSpinner (com.google.android.support:wearable,
 * which no registry here serves): an indeterminate spinner that fades in when shown and fades out when hidden.
 * Only the members the wear app calls.
 */
package android.support.wearable.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressSpinner extends ProgressBar {

    private static final int FADE_DURATION = 200; // milliseconds

    public ProgressSpinner(Context context) {
        this(context, null);
    }

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleLarge);
        setIndeterminate(true);
    }

    /** The spinner is drawn in the first of the given colours. */
    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void showWithAnimation() {
        animate().cancel();
        if (getVisibility() != View.VISIBLE) {
            setAlpha(0f);
            setVisibility(View.VISIBLE);
        }
        animate().alpha(1f).setDuration(FADE_DURATION);
    }

    public void hideWithAnimation() {
        animate().cancel();
        animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> setVisibility(View.INVISIBLE));
    }
}

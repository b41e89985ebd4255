/*
 * Stand-in for the Wearable Support library's android.support.wearable.view.CircularButton (com.google.android.support:wearable,
 * which no registry here serves): a round button that clicks and shows its image. Only the members the wear app calls.
 */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CircularButton extends ImageButton {

    public CircularButton(Context context) {
        this(context, null);
    }

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The round background is a shape drawable whose paint carries the button's colour.
        setBackground(new ShapeDrawable(new OvalShape()));
        setScaleType(ScaleType.CENTER);
    }

    /** Fills the round background with the given colour. */
    public void setColor(int color) {
        ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        getBackground().invalidateSelf();
    }
}

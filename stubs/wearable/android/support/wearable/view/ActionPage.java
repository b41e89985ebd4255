/*
 * Stand-in for the Wearable Support library's android.support.wearable.view.ActionPage (com.google.android.support:wearable,
 * which no registry here serves): a page holding one round button with a label under it. A click listener set on the
 * page is the button's. Only the members the wear app calls.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

public class ActionPage extends LinearLayout {

    private static final int BUTTON_SIZE_DP = 96;

    private final CircularButton button;
    private final ActionLabel label;

    public ActionPage(Context context) {
        this(context, null);
    }

    public ActionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BUTTON_SIZE_DP,
                context.getResources().getDisplayMetrics());
        button = new CircularButton(context);
        addView(button, new LayoutParams(size, size));
        label = new ActionLabel(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public CircularButton getButton() {
        return button;
    }

    public ActionLabel getLabel() {
        return label;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}

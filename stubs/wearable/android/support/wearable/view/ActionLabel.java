/*
 * Stand-in for the Wearable Support library's android.support.wearable.view.ActionLabel (com.google.android.support:wearable,
 * which no registry here serves): a centred label that shows its text.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ActionLabel extends TextView {

    public ActionLabel(Context context) {
        this(context, null);
    }

    public ActionLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}

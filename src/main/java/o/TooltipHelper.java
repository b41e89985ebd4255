/*
 * Sets a view's tooltip text by delegating to View.setTooltipText through a nested helper class.
 */
package o;

import android.view.View;

public class TooltipHelper {
    public static void setTooltip(View view, CharSequence text) {
        TooltipImpl.setText(view, text);
    }

    static class TooltipImpl {
        static void setText(View view, CharSequence charSequence) {
            view.setTooltipText(charSequence);
        }
    }
}

/*
 * Static wrappers that forward popup settings to PopupWindow. The overlap-anchor and
 * window-layout-type calls go through the nested Api23Impl, and the drop-down call with gravity
 * goes to PopupWindow directly.
 */
package o;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowHelper {
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        Api23Impl.setOverlapAnchor(popupWindow, overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        Api23Impl.setWindowLayoutType(popupWindow, layoutType);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Holds the calls to PopupWindow methods that were added in API level 23.
     */
    static class Api23Impl {
        static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        }

        static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }
    }
}

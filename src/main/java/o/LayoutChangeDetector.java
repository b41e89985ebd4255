/*
 * Keeps a LinearLayoutManager alongside a params object shared by every instance, and offers a
 * static test for layout transitions still in progress. The test walks the view tree depth first
 * and stops at the first match.
 */
package o;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

final class LayoutChangeDetector {
    static final ViewGroup.MarginLayoutParams ZERO_MARGIN_LAYOUT_PARAMS;
    LinearLayoutManager layoutManager;

    static {
        // Both sizes are -1, the MATCH_PARENT constant, and all four margins are set to zero once,
        // when the class loads.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        ZERO_MARGIN_LAYOUT_PARAMS = marginLayoutParams;
        marginLayoutParams.setMargins(0, 0, 0, 0);
    }

    LayoutChangeDetector(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    // True if the view or any of its descendants has a layout transition that is changing the layout.
    static boolean hasChangingLayoutTransition(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            // Children are visited only when this group's own transition is not changing; views
            // that are not ViewGroups fall through to false.
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (hasChangingLayoutTransition(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

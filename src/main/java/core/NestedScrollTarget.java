/*
 * Adds to NestedScrollBase a nested-scroll callback that also receives a consumed array.
 */
package core;

import android.view.View;

public interface NestedScrollTarget extends NestedScrollBase {
    void onNestedScroll(View target, int dx, int dy, int remainingDx, int remainingDy, int type, int[] consumed);
}

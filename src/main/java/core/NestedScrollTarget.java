package core;

import android.view.View;

public interface NestedScrollTarget extends androidx.core.view.NestedScrollingParent2 {
    void onNestedScroll(View target, int dx, int dy, int remainingDx, int remainingDy, int type, int[] consumed);
}

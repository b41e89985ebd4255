/*
 * Passes each view-property operation straight to the matching View method, with no checks or
 * state of its own. The two matrix methods map onto View's transformMatrixToGlobal and
 * transformMatrixToLocal, which update the given Matrix in place.
 */
package o;

import android.graphics.Matrix;
import android.view.View;

class ViewPropertiesImpl extends BaseViewProperties {
    ViewPropertiesImpl() {
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void mapMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void mapMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}

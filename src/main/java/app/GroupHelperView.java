/*
 * Layout helper view that does not measure like a regular view and keeps its layout state in sync
 * with the parent container. Each change that can affect that state (attaching, visibility,
 * elevation) calls refreshLayoutState after the superclass has applied the change, and after
 * layout its constraint widget is shrunk to zero size.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;

public class GroupHelperView extends LayoutHelperView {
    public GroupHelperView(Context context) {
        super(context);
    }

    public GroupHelperView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GroupHelperView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // app.LayoutHelperView
    protected final void initAttributes(AttributeSet attributeSet) {
        super.initAttributes(attributeSet);
        // Set after super.initAttributes, so this value is the one in effect when initialization
        // finishes.
        this.measureAsView = false;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshLayoutState();
    }

    @Override // android.view.View
    public void setVisibility(int i) {
        super.setVisibility(i);
        refreshLayoutState();
    }

    @Override // android.view.View
    public void setElevation(float f) {
        super.setElevation(f);
        refreshLayoutState();
    }

    @Override // app.LayoutHelperView
    protected final void applyToContainer(ConstraintContainer container) {
        applyLayoutState(container);
    }

    @Override // app.LayoutHelperView
    public final void onPostLayout() {
        // Assumes the parent is a ConstraintContainer; any other kind of layout params throws
        // ClassCastException here.
        ConstraintContainer.Params params = (ConstraintContainer.Params) getLayoutParams();
        params.widget.setWidth(0);
        params.widget.setHeight(0);
    }
}

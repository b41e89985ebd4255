/*
 * Measures child constraint-layout widgets for a container. It takes the measurer from H (cast to
 * WidgetContainer) and fills one reused MeasureRequest with each widget's dimension behaviours and
 * sizes. It then copies the measured width, height and baseline back into the widget.
 * measureWidgets sweeps the first r entries of t, while measureWidget measures one widget with
 * caller-supplied behaviours and caches the measurer on first use. Both methods share
 * measureParams, so each measurement's output is read back before the next call overwrites it.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public class LimitedDispatcher extends ThreadLocalKey {
    public int gravity = 0;
    public int height = 0;
    public int layoutPass = 0;
    public int marginEnd = 0;
    public int marginStart = 0;
    public int marginTop = 0;
    public int minHeight = 0;
    public boolean needsLayout = false;
    public int originX = 0;
    public int originY = 0;
    /**
     * One request object reused for every measurement by both measure methods; its output fields
     * hold the last measure call's results only until the next call.
     */
    private MeasureHelper.MeasureRequest measureParams = new MeasureHelper.MeasureRequest();
    /**
     * Filled lazily by measureWidget from H; measureWidgets reads the container's measurer afresh
     * each time instead of using this field.
     */
    private MeasureHelper.WidgetMeasurer measurer = null;
    public int width = 0;

    /**
     * The body is empty, so all four arguments are ignored and no field changes.
     */
    public void setDimensions(int w, int h, int contentWidth, int contentHeight) {
    }

    /**
     * This override does nothing beyond flagging the widgets for update.
     */
    @Override
    public final void setViewTopMarginAndGravity() {
        markWidgetsForUpdate();
    }

    /**
     * Sets getSupportButtonTintMode on each non-null widget among the first r entries of t; null
     * slots are skipped.
     */
    public final void markWidgetsForUpdate() {
        for (int i = 0; i < this.r; i++) {
            ConstraintWidget widget = this.t[i];
            if (widget != null) {
                widget.getSupportButtonTintMode = true;
            }
        }
    }

    /**
     * Returns false without touching any widget when H is null or its measurer is null; otherwise
     * it measures the eligible widgets and returns allSolved.
     */
    protected final boolean measureWidgets() {
        MeasureHelper.WidgetMeasurer containerMeasurer;
        if (this.H != null) {
            containerMeasurer = ((WidgetContainer) this.H).measurer;
        } else {
            containerMeasurer = null;
        }
        if (containerMeasurer == null) {
            return false;
        }
        boolean allSolved = true;
        for (int i = 0; i < this.r; i++) {
            ConstraintWidget widget = this.t[i];
            // Null slots and GuideWidget entries are never measured here.
            if (!(widget == null || (widget instanceof GuideWidget))) {
                ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.A[0];
                ConstraintWidget.DimensionBehaviour verticalBehavior = widget.A[1];
                // Widgets that match constraints in both directions without wrap defaults are not measured here
                if (horizontalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || widget.isStartAllDay == 1 || verticalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || widget.CoroutineContextElementDefaultImpls == 1) {
                    // MATCH_CONSTRAINT is turned into WRAP_CONTENT so the measurer sizes the
                    // widget by its content; e.g. MATCH_CONSTRAINT horizontally with FIXED
                    // vertically is measured as WRAP_CONTENT by FIXED.
                    if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        horizontalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    if (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        verticalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    this.measureParams.horizontalBehavior = horizontalBehavior;
                    this.measureParams.verticalBehavior = verticalBehavior;
                    // A widget whose flip equals 8 is measured with dimension 0 in both
                    // directions; otherwise its resume and isLayoutRequested values are passed.
                    this.measureParams.horizontalDimension = widget.flip == 8 ? 0 : widget.resume;
                    this.measureParams.verticalDimension = widget.flip == 8 ? 0 : widget.isLayoutRequested;
                    containerMeasurer.measure(widget, this.measureParams);
                    widget.scheduleImpl(this.measureParams.measuredWidth);
                    widget.Ed25519KeyFormat(this.measureParams.measuredHeight);
                    widget.OptionalProviderExternalSyntheticLambda2 = this.measureParams.measuredBaseline;
                    // The baseline flag is true only for a positive measured baseline, so a
                    // baseline of 0 counts as none.
                    widget.registerServiceInfoCallback = widget.OptionalProviderExternalSyntheticLambda2 > 0;
                }
            }
        }
        return allSolved;
    }

    protected final void measureWidget(ConstraintWidget widget, ConstraintWidget.DimensionBehaviour horizontalBehavior, int horizontalDimension, ConstraintWidget.DimensionBehaviour verticalBehavior, int verticalDimension) {
        // The measurer is cached only once; if it is still null here because H is null, the
        // measure call below throws NullPointerException.
        if (this.measurer == null && this.H != null) {
            this.measurer = ((WidgetContainer) this.H).measurer;
        }
        this.measureParams.horizontalBehavior = horizontalBehavior;
        this.measureParams.verticalBehavior = verticalBehavior;
        this.measureParams.horizontalDimension = horizontalDimension;
        this.measureParams.verticalDimension = verticalDimension;
        this.measurer.measure(widget, this.measureParams);
        widget.scheduleImpl(this.measureParams.measuredWidth);
        widget.Ed25519KeyFormat(this.measureParams.measuredHeight);
        widget.registerServiceInfoCallback = this.measureParams.measuredHasBaseline;
        widget.OptionalProviderExternalSyntheticLambda2 = this.measureParams.measuredBaseline;
        widget.registerServiceInfoCallback = widget.OptionalProviderExternalSyntheticLambda2 > 0;
    }
}

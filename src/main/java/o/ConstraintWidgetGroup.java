/*
 * Groups ConstraintWidgets under one orientation and gives each group a unique id. moveTo copies
 * this group's widgets into another group, stamps that group's id on each widget and records it as
 * the target. pruneInto later merges into the group in a list that carries that id, and it drops a
 * group from the list if the group held no widgets on entry. getWrapSize is separate: it solves
 * the given widgets alone, snapshots their anchors and returns the container's span for the
 * orientation.
 */
package o;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ConstraintWidgetGroup {
    /**
     * Static and never reset, so groups get ids 0, 1, 2 and so on in creation order across all
     * instances.
     */
    private static int idCounter = 0;
    private ArrayList<AnchorSnapshot> anchorSnapshots;
    public ArrayList<ConstraintWidget> widgets;
    /**
     * toString reads 0 as horizontal, 1 as vertical and 2 as both; any other value prints as
     * Unknown.
     */
    public int orientation;
    /**
     * Stays -1 until moveTo records a destination, and pruneInto merges only once it is set.
     */
    private int targetId;
    private boolean measured;
    int id;

    public ConstraintWidgetGroup(int orientation) {
        this.measured = false;
        this.anchorSnapshots = null;
        this.widgets = new ArrayList<ConstraintWidget>();
        this.targetId = -1;
        this.id = idCounter++;
        this.orientation = orientation;
    }

    @Override
    public final String toString() {
        String orientationName = (this.orientation == 0) ? "Horizontal" : ((this.orientation == 1) ? "Vertical" : ((this.orientation == 2) ? "Both" : "Unknown"));
        String s = orientationName + " [" + this.id + "] <";
        for (final ConstraintWidget constraintWidget : this.widgets) {
            // Each widget adds its addJsonArrayClaim value, so group 3 with orientation 0 and two
            // widgets prints as "Horizontal [3] < a b >".
            s = s + " " + constraintWidget.addJsonArrayClaim;
        }
        return s + " >";
    }

    /**
     * A widget already in the destination is not added twice. Orientation 0 writes the id to
     * isDecoratedIdentitySupported and any other value writes it to e. The widgets also stay in
     * this group's list.
     */
    public final void moveTo(final int orientation, final ConstraintWidgetGroup constraintWidgetGroup) {
        for (final ConstraintWidget constraintWidget : this.widgets) {
            if (!constraintWidgetGroup.widgets.contains(constraintWidget)) {
                constraintWidgetGroup.widgets.add(constraintWidget);
            }
            if (orientation == 0) {
                constraintWidget.isDecoratedIdentitySupported = constraintWidgetGroup.id;
            }
            else {
                constraintWidget.e = constraintWidgetGroup.id;
            }
        }
        this.targetId = constraintWidgetGroup.id;
    }

    // Solves the widgets on their own and returns the span between the container's start and end anchors.
    public final int getWrapSize(final ConstraintSolver solver, final ArrayList<ConstraintWidget> list, final int orientation) {
        int defaultEnd = 0;
        // The container is read from the first widget's H field and used for the whole list, so an
        // empty list throws IndexOutOfBoundsException.
        final WidgetContainer constraintWidgetContainer = (WidgetContainer)list.get(0).H;
        // Resetting first means only the container and these widgets are registered, so the
        // measured span reflects just this set.
        solver.reset();
        constraintWidgetContainer.registerServiceInfoCallback(solver, false);
        for (int i = 0; i < list.size(); ++i) {
            list.get(i).registerServiceInfoCallback(solver, false);
        }
        // Chains are applied only for the requested orientation, and only when the container has
        // at least one.
        if (orientation == 0 && constraintWidgetContainer.horizontalChainCount > 0) {
            ChainOptimizer.applyChains(constraintWidgetContainer, solver, list, 0);
        }
        if (orientation == 1 && constraintWidgetContainer.verticalChainCount > 0) {
            ChainOptimizer.applyChains(constraintWidgetContainer, solver, list, 1);
        }
        try {
            solver.solve();
        }
        catch (Exception ex) {
            // A failed solve is only printed, and the method goes on to read whatever anchor
            // values exist.
            ex.printStackTrace();
        }
        // Rebuilt on every call, with one snapshot per widget in list order.
        this.anchorSnapshots = new ArrayList<AnchorSnapshot>();
        for (int j = 0; j < list.size(); ++j) {
            final ConstraintWidget constraintWidget = list.get(j);
            final AnchorSnapshot anchorSnapshot = new AnchorSnapshot(constraintWidget, orientation);
            this.anchorSnapshots.add(anchorSnapshot);
        }
        int start;
        int end;
        if (orientation == 0) {
            if (constraintWidgetContainer.calculateCloseIconBounds.ConfigurationSynchronizationUtils != null) {
                // Adding 0.5 and truncating rounds to the nearest int, so 12.5 becomes 13; a
                // missing solver variable counts as 0.
                start = (int)(constraintWidgetContainer.calculateCloseIconBounds.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            else {
                start = 0;
            }
            end = defaultEnd;
            if (constraintWidgetContainer.R.ConfigurationSynchronizationUtils != null) {
                end = (int)(constraintWidgetContainer.R.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            // Reset after reading, so the solver keeps nothing from this measurement.
            solver.reset();
        }
        else {
            if (constraintWidgetContainer.G.ConfigurationSynchronizationUtils != null) {
                start = (int)(constraintWidgetContainer.G.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            else {
                start = 0;
            }
            end = defaultEnd;
            if (constraintWidgetContainer.OptionalProviderExternalSyntheticLambda0.ConfigurationSynchronizationUtils != null) {
                end = (int)(constraintWidgetContainer.OptionalProviderExternalSyntheticLambda0.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            solver.reset();
        }
        // For example, start 10 and end 250 give 240. If the end variable is missing, end stays 0
        // and the result is zero or negative.
        return end - start;
    }

    public final void pruneInto(final ArrayList<ConstraintWidgetGroup> list) {
        final int size = this.widgets.size();
        // size is taken before any merge, so only a group that was empty on entry is removed. A
        // group that merged keeps its widgets and stays in the list.
        if (this.targetId != -1 && size > 0) {
            for (int i = 0; i < list.size(); ++i) {
                final ConstraintWidgetGroup constraintWidgetGroup = list.get(i);
                if (this.targetId == constraintWidgetGroup.id) {
                    // The group's own orientation decides which widget field receives the id.
                    this.moveTo(this.orientation, constraintWidgetGroup);
                }
            }
        }
        if (size == 0) {
            list.remove(this);
        }
    }

    /**
     * Stores one widget's left, top, right, bottom and baseline positions, each rounded and 0 when
     * absent, along with the orientation. The weak reference means the snapshot does not keep the
     * widget alive.
     */
    final class AnchorSnapshot
    {
        private int baseline;
        private int bottom;
        private int left;
        private int orientation;
        private int right;
        private int top;
        private WeakReference<ConstraintWidget> widgetRef;
        
        public AnchorSnapshot(final ConstraintWidget constraintWidget, final int orientation) {
            this.widgetRef = new WeakReference<ConstraintWidget>(constraintWidget);
            int leftValue;
            if (constraintWidget.calculateCloseIconBounds.ConfigurationSynchronizationUtils != null) {
                leftValue = (int)(constraintWidget.calculateCloseIconBounds.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            else {
                leftValue = 0;
            }
            this.left = leftValue;
            int topValue;
            if (constraintWidget.G.ConfigurationSynchronizationUtils != null) {
                topValue = (int)(constraintWidget.G.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            else {
                topValue = 0;
            }
            this.top = topValue;
            int rightValue;
            if (constraintWidget.R.ConfigurationSynchronizationUtils != null) {
                rightValue = (int)(constraintWidget.R.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            else {
                rightValue = 0;
            }
            this.right = rightValue;
            int bottomValue;
            if (constraintWidget.OptionalProviderExternalSyntheticLambda0.ConfigurationSynchronizationUtils != null) {
                bottomValue = (int)(constraintWidget.OptionalProviderExternalSyntheticLambda0.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            else {
                bottomValue = 0;
            }
            this.bottom = bottomValue;
            int baselineValue;
            if (constraintWidget.OptionalProviderExternalSyntheticLambda1.ConfigurationSynchronizationUtils != null) {
                baselineValue = (int)(constraintWidget.OptionalProviderExternalSyntheticLambda1.ConfigurationSynchronizationUtils.setMaxEms + 0.5f);
            }
            else {
                baselineValue = 0;
            }
            this.baseline = baselineValue;
            this.orientation = orientation;
        }
    }
}

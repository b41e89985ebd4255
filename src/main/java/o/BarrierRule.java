/*
 * Wires a barrier widget into a graph of layout nodes and computes its position. apply gives the
 * barrier's start node a side taken from barrierType and links it to one edge of each counted
 * member, using the members' runs in setViewTopMarginAndGravity for types 0 and 1 and in f for
 * types 2 and 3. It also makes the barrier's own start and end nodes depend on that node. update
 * later resolves the node from its targets' values plus the margin, and applyToWidget passes the
 * resolved value back to the widget.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

final class BarrierRule extends WidgetRule {
    public BarrierRule(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    @Override
    final void apply() {
        // Non-barrier widgets are left alone, so their start node gets no side and no links.
        if (this.widget instanceof BarrierWidget) {
            this.start.delegateToRun = true;
            BarrierWidget constraintWidgetBarrier = (BarrierWidget) this.widget;
            int barrierType = constraintWidgetBarrier.barrierType;
            boolean allowsGoneWidgets = constraintWidgetBarrier.allowsGoneWidgets;
            int index = 0;
            // Widgets with visibility 8 are skipped unless gone widgets are allowed.
            if (barrierType == 0) {
                this.start.side = LayoutNode.Side.LEFT;
                // Each counted member's start node gets this.start as a dependent and becomes one
                // of its targets, so the link is recorded on both nodes and update can read every
                // member's value.
                while (index < constraintWidgetBarrier.widgetCount) {
                    ConstraintWidget member = constraintWidgetBarrier.widgets[index];
                    if (allowsGoneWidgets || member.flip != 8) {
                        LayoutNode node = member.setViewTopMarginAndGravity.start;
                        node.dependents.add(this.start);
                        this.start.targets.add(node);
                    }
                    index++;
                }
                // The barrier widget's own start and end nodes are made dependents of the barrier
                // node, so both wait for it to be resolved.
                LayoutNode startNode = this.widget.setViewTopMarginAndGravity.start;
                this.start.dependents.add(startNode);
                startNode.targets.add(this.start);
                LayoutNode endNode = this.widget.setViewTopMarginAndGravity.end;
                this.start.dependents.add(endNode);
                endNode.targets.add(this.start);
            } else if (barrierType == 1) {
                this.start.side = LayoutNode.Side.RIGHT;
                while (index < constraintWidgetBarrier.widgetCount) {
                    ConstraintWidget member = constraintWidgetBarrier.widgets[index];
                    if (allowsGoneWidgets || member.flip != 8) {
                        LayoutNode node = member.setViewTopMarginAndGravity.end;
                        node.dependents.add(this.start);
                        this.start.targets.add(node);
                    }
                    index++;
                }
                LayoutNode startNode = this.widget.setViewTopMarginAndGravity.start;
                this.start.dependents.add(startNode);
                startNode.targets.add(this.start);
                LayoutNode endNode = this.widget.setViewTopMarginAndGravity.end;
                this.start.dependents.add(endNode);
                endNode.targets.add(this.start);
            } else if (barrierType == 2) {
                this.start.side = LayoutNode.Side.TOP;
                while (index < constraintWidgetBarrier.widgetCount) {
                    ConstraintWidget member = constraintWidgetBarrier.widgets[index];
                    if (allowsGoneWidgets || member.flip != 8) {
                        LayoutNode node = member.f.start;
                        node.dependents.add(this.start);
                        this.start.targets.add(node);
                    }
                    index++;
                }
                LayoutNode startNode = this.widget.f.start;
                this.start.dependents.add(startNode);
                startNode.targets.add(this.start);
                LayoutNode endNode = this.widget.f.end;
                this.start.dependents.add(endNode);
                endNode.targets.add(this.start);
            } else if (barrierType == 3) {
                this.start.side = LayoutNode.Side.BOTTOM;
                while (index < constraintWidgetBarrier.widgetCount) {
                    ConstraintWidget member = constraintWidgetBarrier.widgets[index];
                    if (allowsGoneWidgets || member.flip != 8) {
                        LayoutNode node = member.f.end;
                        node.dependents.add(this.start);
                        this.start.targets.add(node);
                    }
                    index++;
                }
                LayoutNode startNode = this.widget.f.start;
                this.start.dependents.add(startNode);
                startNode.targets.add(this.start);
                LayoutNode endNode = this.widget.f.end;
                this.start.dependents.add(endNode);
                endNode.targets.add(this.start);
            }
        }
    }

    @Override
    public final void applyToWidget() {
        if (this.widget instanceof BarrierWidget) {
            int barrierType = ((BarrierWidget) this.widget).barrierType;
            // Types 0 and 1 pass the resolved value to isTerminalPrivacyDisabled, and any other
            // type, including 2 and 3, passes it to isDecoratedIdentitySupported.
            if (barrierType == 0 || barrierType == 1) {
                this.widget.isTerminalPrivacyDisabled(this.start.value);
            } else {
                this.widget.isDecoratedIdentitySupported(this.start.value);
            }
        }
    }

    @Override
    final void clear() {
        // Drops the group reference and clears the start node, leaving the rest of the rule
        // untouched.
        this.group = null;
        this.start.clear();
    }

    // Resolves the barrier to the smallest target value for left/top barriers, the largest otherwise.
    @Override
    public final void update() {
        // Unlike apply, this casts without checking, so the widget must be a BarrierWidget or a
        // ClassCastException is thrown.
        BarrierWidget constraintWidgetBarrier = (BarrierWidget) this.widget;
        int barrierType = constraintWidgetBarrier.barrierType;
        // min starts at -1 to mean unset. For example, targets 40, 10 and 25 give min 10 and max
        // 40, so with margin 8 a type 0 barrier resolves to 18 and a type 1 barrier resolves to
        // 48.
        int min = -1;
        int max = 0;
        for (LayoutNode node : this.start.targets) {
            int value = node.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // With no targets, min stays -1 and max stays 0, so types 0 and 2 resolve to margin - 1
        // and the other types resolve to margin.
        if (barrierType == 0 || barrierType == 2) {
            this.start.resolve(constraintWidgetBarrier.margin + min);
            return;
        }
        this.start.resolve(constraintWidgetBarrier.margin + max);
    }

    @Override
    final boolean supportsWrapContent() {
        return false;
    }
}

/*
 * Declares three hooks: one taking a ConstraintWidget, plus reset and update.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface WidgetHelper {
    void applyToWidget(ConstraintWidget constraintWidget);

    void reset();

    void update();
}

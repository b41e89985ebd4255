/*
 * Declares a callback that performs an action on a view for an ActionTarget, with seven empty
 * final ActionTarget subclasses that differ only by their type.
 */
package o;

import android.view.View;

public interface ViewAction {
    boolean perform(View view, ActionTarget actionTarget);

    abstract class ActionTarget {
    }

    final class IconSizeTarget extends ActionTarget {
    }

    final class MaxEmsTarget extends ActionTarget {
    }

    final class KeyFormatTarget extends ActionTarget {
    }

    final class ScheduleTarget extends ActionTarget {
    }

    final class SyncTarget extends ActionTarget {
    }

    final class ServiceInfoTarget extends ActionTarget {
    }

    final class TopMarginTarget extends ActionTarget {
    }
}

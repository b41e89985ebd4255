/*
 * Wraps an optional AccessibilityRecord for equality and hashing. Static helpers set a record's
 * source and maximum scroll offsets directly on the record passed in.
 */
package o;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class PrimitiveFactory {
    private AccessibilityRecord createTranslationAppearAnimator;

    @Override
    @Deprecated
    public int hashCode() {
        AccessibilityRecord accessibilityRecord = this.createTranslationAppearAnimator;
        // A null record hashes to 0, matching equals, which treats two null records as equal.
        return accessibilityRecord == null ? 0 : accessibilityRecord.hashCode();
    }

    @Override
    @Deprecated
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrimitiveFactory)) {
            return false;
        }
        PrimitiveFactory primitiveFactory = (PrimitiveFactory) other;
        AccessibilityRecord accessibilityRecord = this.createTranslationAppearAnimator;
        if (accessibilityRecord == null) {
            return primitiveFactory.createTranslationAppearAnimator == null;
        }
        return accessibilityRecord.equals(primitiveFactory.createTranslationAppearAnimator);
    }

    public static void setRecordSource(AccessibilityRecord accessibilityRecord, View view, int virtualDescendantId) {
        // Makes the given virtual descendant of view the record's source rather than the view
        // itself; the record must not be null.
        accessibilityRecord.setSource(view, virtualDescendantId);
    }

    public static void setRecordMaxScrollX(AccessibilityRecord accessibilityRecord, int maxScrollX) {
        accessibilityRecord.setMaxScrollX(maxScrollX);
    }

    public static void setRecordMaxScrollY(AccessibilityRecord accessibilityRecord, int maxScrollY) {
        accessibilityRecord.setMaxScrollY(maxScrollY);
    }
}

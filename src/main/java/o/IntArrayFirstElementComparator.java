/*
 * Orders int arrays in ascending order of their first element, so each array needs at least one
 * element; the detector passed in is only stored.
 */
package o;

import java.util.Comparator;

final class IntArrayFirstElementComparator implements Comparator<int[]> {
    final LayoutChangeDetector val$layoutManager;

    IntArrayFirstElementComparator(LayoutChangeDetector detector) {
        this.val$layoutManager = detector;
    }

    @Override // java.util.Comparator
    public final int compare(int[] first, int[] second) {
        return first[0] - second[0];
    }
}

/*
 * Mutable holder for one scan's state: an int buffer window, a list of ScanState entries, index
 * and count fields, and a cancel flag, with no logic of its own.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ScanContext {
    public int mode;

    public int[] buffer = null;

    public int offset = 0;

    public int length = 0;

    public final List<ScanState> states = new ArrayList<>();

    public int width;

    public int firstIndex;

    public int lastIndex;

    public int pendingCount;

    /**
     * Starts at −1, while the other counters start at their zero defaults.
     */
    public int lastId = -1;
    public int depth;

    public ScanState current;
    public boolean isCancelled;

}

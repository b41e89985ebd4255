/*
 * Tracks which children of a host container are hidden and converts between positions that count
 * only visible children and the host's real child indexes. A ChainedBitSet keeps one bit per child
 * index, set for hidden children, and attach and remove update it at the same index they pass to
 * the host. Hidden views are also kept in hiddenViews and passed to the host's hideView.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewStackManager {
    public final List<View> hiddenViews;
    public final ViewStackHost host;
    /**
     * Bit n is set when host child n is hidden.
     */
    public final ChainedBitSet positions;

    public interface ViewStackHost {
        void attachViewAt(View view, int i, ViewGroup.LayoutParams layoutParams);

        int getChildCount();

        View getChildAt(int i);

        RecyclerView.ViewHolder getChildViewHolder(View view);

        int indexOfChild(View view);

        void removeAllViews();

        void detachViewAt(int i);

        void hideView(View view);

        void removeView(View view);

        void removeViewAt(int i);

        void setChildIndex(View view, int i);
    }

    public ViewStackManager(ViewStackHost viewStackHost) {
        this.host = viewStackHost;
        this.positions = new ChainedBitSet();
        this.hiddenViews = new ArrayList<>();
    }

    public final void attachView(View view, int i, boolean z) {
        int indexMapping;
        // A negative i appends after the last child; otherwise i is a visible position converted
        // to the child index the view will take.
        if (i < 0) {
            indexMapping = this.host.getChildCount();
        } else {
            indexMapping = toRealPosition(i);
        }
        // Inserting moves the bits of later children up by one, matching their shift when the view
        // takes this index.
        this.positions.insert(indexMapping, z);
        if (z) {
            this.hiddenViews.add(view);
            this.host.hideView(view);
        }
        this.host.setChildIndex(view, indexMapping);
    }

    public final void attachViewWithParams(View view, int i, ViewGroup.LayoutParams layoutParams, boolean z) {
        int indexMapping;
        if (i < 0) {
            indexMapping = this.host.getChildCount();
        } else {
            indexMapping = toRealPosition(i);
        }
        this.positions.insert(indexMapping, z);
        // A hidden view goes to hideView before attachViewAt; a visible one is only attached.
        if (!z) {
            this.host.attachViewAt(view, indexMapping, layoutParams);
            return;
        }
        this.hiddenViews.add(view);
        this.host.hideView(view);
        this.host.attachViewAt(view, indexMapping, layoutParams);
    }

    public final int indexOfView(View view) {
        int indexOfChild = this.host.indexOfChild(view);
        if (!(indexOfChild != -1)) {
            return -1;
        }
        if (this.positions.get(indexOfChild)) {
            return -1;
        }
        // Hidden children before the index are subtracted. Example: with children 0 to 3 and child
        // 1 hidden, child 3 gives 3 - 1 = 2.
        return indexOfChild - this.positions.countBefore(indexOfChild);
    }

    /**
     * i skips hidden views. A null child leaves the bits untouched; otherwise later bits shift
     * down, matching the indexes left after the removal.
     */
    public final void removeViewAt(int i) {
        int realPosition = toRealPosition(i);
        View childAt = this.host.getChildAt(realPosition);
        if (childAt == null) {
            return;
        }
        // removeAndShift returns whether the removed bit was set; only for a hidden child is the
        // view looked up in hiddenViews and, if listed, passed to removeView before the host
        // removes the index.
        if (!(!this.positions.removeAndShift(realPosition))) {
            if (this.hiddenViews.remove(childAt)) {
                this.host.removeView(childAt);
            }
        }
        this.host.removeViewAt(realPosition);
    }

    // Maps a position that skips hidden views to the host's child index.
    public final int toRealPosition(int i) {
        if (!(i >= 0)) {
            return -1;
        }
        int childCount = this.host.getChildCount();
        for (int i2 = i; i2 < childCount; i2++) {
            // This is how many visible children still lie between i2 and the target, so i2 jumps
            // ahead by that many. Example: with child 1 hidden and i = 2, at i2 = 2 one is still
            // missing, so i2 moves to 3, where the gap is 0 and bit 3 is clear, giving 3.
            int countBefore = i - (i2 - this.positions.countBefore(i2));
            if (countBefore == 0) {
                while (this.positions.get(i2)) {
                    i2++;
                }
                return i2;
            }
            i2 += countBefore - 1;
        }
        return -1;
    }

    @Override
    public String toString() {
        return this.positions.toString() + ", hidden list:" + this.hiddenViews.size();
    }

    // Bit set stored as a chain of 64-bit words.
    public static final class ChainedBitSet {
        /**
         * Bits for indexes 0 to 63 of this link; next holds 64 onward.
         */
        public long bits;
        public ChainedBitSet next;

        ChainedBitSet() {
            this.bits = 0L;
        }

        /**
         * set and get create missing links while walking; clear stops at a missing one, since its
         * bits are all clear.
         */
        public final void set(int i) {
            ChainedBitSet chainedBitSet = this;
            while (!(i < 64)) {
                if (chainedBitSet.next == null) {
                    chainedBitSet.next = new ChainedBitSet();
                }
                chainedBitSet = chainedBitSet.next;
                i -= 64;
            }
            chainedBitSet.bits |= 1L << i;
        }

        public final void clear(int i) {
            ChainedBitSet chainedBitSet = this;
            while (!(i < 64)) {
                chainedBitSet = chainedBitSet.next;
                if (chainedBitSet == null) {
                    return;
                }
                i -= 64;
            }
            chainedBitSet.bits &= ~(1L << i);
        }

        public final boolean get(int i) {
            ChainedBitSet chainedBitSet = this;
            while (!(i < 64)) {
                if (chainedBitSet.next == null) {
                    chainedBitSet.next = new ChainedBitSet();
                }
                chainedBitSet = chainedBitSet.next;
                i -= 64;
            }
            return (chainedBitSet.bits & 1L << i) != 0L;
        }

        final void insert(int i, boolean z) {
            ChainedBitSet chainedBitSet = this;
            while (true) {
                if (i >= 64) {
                    if (chainedBitSet.next == null) {
                        chainedBitSet.next = new ChainedBitSet();
                    }
                    chainedBitSet = chainedBitSet.next;
                    i -= 64;
                    continue;
                }
                long bits = chainedBitSet.bits;
                // The top bit is saved before shifting so it can be carried into bit 0 of the next
                // link.
                boolean lastBitSet = (0x8000000000000000L & bits) != 0L;
                long mask = (1L << i) - 1L;
                // Keeps the bits below i and moves the rest up one. Example: bits 101, i = 1 and z
                // true give 1001, and setting bit 1 then gives 1011.
                chainedBitSet.bits = bits & mask | (~mask & bits) << 1;
                if (z) {
                    chainedBitSet.set(i);
                } else {
                    chainedBitSet.clear(i);
                }
                // A following link is shifted even without a carry, so its bits move along with
                // this link's.
                if (!lastBitSet && chainedBitSet.next == null) {
                    return;
                }
                if (chainedBitSet.next == null) {
                    chainedBitSet.next = new ChainedBitSet();
                }
                chainedBitSet = chainedBitSet.next;
                z = lastBitSet;
                i = 0;
            }
        }

        public final boolean removeAndShift(int i) {
            ChainedBitSet chainedBitSet = this;
            while (!(i < 64)) {
                if (chainedBitSet.next == null) {
                    chainedBitSet.next = new ChainedBitSet();
                }
                chainedBitSet = chainedBitSet.next;
                i -= 64;
            }
            long bit = 1L << i;
            long bits = chainedBitSet.bits;
            boolean z = (bits & bit) != 0L;
            long cleared = bits & ~bit;
            chainedBitSet.bits = cleared;
            long mask = bit - 1L;
            // Bits above i move down one; bit 63 ends clear and is refilled from the next link's
            // bit 0 before that link shifts too. Example: 1011 with i = 1 becomes 101 and returns
            // true.
            chainedBitSet.bits = cleared & mask | Long.rotateRight(~mask & cleared, 1);
            ChainedBitSet chainedBitSet2 = chainedBitSet.next;
            if (chainedBitSet2 != null) {
                if (chainedBitSet2.get(0)) {
                    chainedBitSet.set(63);
                }
                chainedBitSet.next.removeAndShift(0);
            }
            return z;
        }

        final int countBefore(int i) {
            ChainedBitSet chainedBitSet = this.next;
            if (chainedBitSet == null) {
                // Counts set bits below i across links; a missing next link means all higher bits
                // are clear.
                return i >= 64 ? Long.bitCount(this.bits) : Long.bitCount(this.bits & (1L << i) - 1L);
            } else if (i < 64) {
                return Long.bitCount(this.bits & (1L << i) - 1L);
            } else {
                return chainedBitSet.countBefore(i - 64) + Long.bitCount(this.bits);
            }
        }

        @Override
        public final String toString() {
            // Higher links are printed first, joined by xx, and each word drops its leading zeros.
            if (!(!(this.next == null))) {
                return Long.toBinaryString(this.bits);
            }
            return this.next.toString() + "xx" + Long.toBinaryString(this.bits);
        }
    }
}

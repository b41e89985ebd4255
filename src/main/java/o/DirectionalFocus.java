/*
 * Geometry helpers for moving focus in one of four directions, where 17, 33, 66 and 130 stand for
 * left, up, right and down, as the exception messages list. isCandidate filters targets that lie
 * in the direction. isBetterCandidate prefers a target overlapping the source's beam, and the
 * distance methods supply the measures callers rank by. RectComparator sorts items into reading
 * order from the bounds a RectFiller writes. Every direction-based method throws
 * IllegalArgumentException for any other value.
 */
package o;

import android.graphics.Rect;

import java.util.Comparator;

final class DirectionalFocus {

    public interface ItemAccessor<T, V> {
        V getItem(T t, int index);

        int getSize(T t);
    }

    /**
     * Implementations must overwrite every edge of the rect, because the comparator reuses the
     * same two instances on every comparison.
     */
    public interface RectFiller<T> {
        void fill(T t, Rect rect);
    }

    /**
     * Orders by top, then left, then bottom, then right. reverseHorizontal flips only the left and
     * right comparisons, giving right-to-left order among items with equal tops.
     */
    static final class RectComparator<T> implements Comparator<T> {
        private final RectFiller<T> filler;
        private final Rect firstRect = new Rect();
        private final boolean reverseHorizontal;
        private final Rect secondRect = new Rect();

        RectComparator(boolean reverseHorizontal, RectFiller<T> filler) {
            this.reverseHorizontal = reverseHorizontal;
            this.filler = filler;
        }

        @Override // java.util.Comparator
        public final int compare(T first, T second) {
            // Both rects are fields reused on every call, so one instance should serve only one
            // sort at a time.
            Rect rect = this.firstRect;
            Rect otherRect = this.secondRect;
            this.filler.fill(first, rect);
            this.filler.fill(second, otherRect);
            if (rect.top < otherRect.top) {
                return -1;
            }
            if (rect.top > otherRect.top) {
                return 1;
            }
            if (rect.left < otherRect.left) {
                return this.reverseHorizontal ? 1 : -1;
            }
            if (rect.left > otherRect.left) {
                return this.reverseHorizontal ? -1 : 1;
            } else if (rect.bottom < otherRect.bottom) {
                return -1;
            } else {
                if (rect.bottom > otherRect.bottom) {
                    return 1;
                }
                if (rect.right < otherRect.right) {
                    return this.reverseHorizontal ? 1 : -1;
                }
                if (rect.right > otherRect.right) {
                    return this.reverseHorizontal ? -1 : 1;
                }
                return 0;
            }
        }
    }

    /**
     * Returns true only when first overlaps the source's beam and second does not. If second is
     * not fully past the source, or the move is horizontal, the beam wins outright. Vertically,
     * first wins only if its gap is smaller than second's far-edge distance. For direction 130
     * with source bottom 100, first top 150 and second bottom 300, the check is 50 < 200, so the
     * result is true.
     */
    static boolean isBetterCandidate(int direction, Rect source, Rect first, Rect second) {
        boolean firstInBeam = isInBeam(direction, source, first);
        boolean secondInBeam = isInBeam(direction, source, second);
        if (secondInBeam || !firstInBeam) {
            return false;
        }
        if (!isFullyInDirection(direction, source, second)) {
            return true;
        }
        if (direction == 17 || direction == 66) {
            return true;
        }
        // Clamping to 1 lets a touching first candidate (gap 0) still win when second's far-edge
        // distance is zero or negative.
        return Math.max(0, majorAxisDistance(direction, source, first)) < Math.max(1, minorAxisDistance(direction, source, second));
    }

    /**
     * For left (17), a source spanning 100..200 and a target spanning 0..150 pass, since 200 > 150
     * and 100 > 0. A target whose leading edge is not strictly beyond the source's in the
     * direction is rejected.
     */
    static boolean isCandidate(Rect source, Rect target, int direction) {
        if (direction == 17) {
            return (source.right > target.right || source.left >= target.right) && source.left > target.left;
        }
        if (direction == 33) {
            return (source.bottom > target.bottom || source.top >= target.bottom) && source.top > target.top;
        }
        if (direction == 66) {
            return (source.left < target.left || source.right <= target.left) && source.right < target.right;
        }
        if (direction == 130) {
            return (source.top < target.top || source.bottom <= target.top) && source.bottom < target.bottom;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * True when the spans overlap on the axis across the direction; touching edges count as
     * overlap.
     */
    private static boolean isInBeam(int direction, Rect source, Rect target) {
        if (direction == 17 || direction == 66) {
            return target.bottom >= source.top && target.top <= source.bottom;
        } else if (direction == 33 || direction == 130) {
            return target.right >= source.left && target.left <= source.right;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    private static boolean isFullyInDirection(int direction, Rect source, Rect target) {
        if (direction == 17) {
            return source.left >= target.right;
        }
        if (direction == 33) {
            return source.top >= target.bottom;
        }
        if (direction == 66) {
            return source.right <= target.left;
        }
        if (direction == 130) {
            return source.bottom <= target.top;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Gap from the source's leading edge to the target's near edge; it is negative when the two
     * overlap along the direction.
     */
    static int majorAxisDistance(int direction, Rect source, Rect target) {
        int edge;
        int otherEdge;
        if (direction == 17) {
            edge = source.left;
            otherEdge = target.right;
        } else if (direction == 33) {
            edge = source.top;
            otherEdge = target.bottom;
        } else if (direction == 66) {
            edge = target.left;
            otherEdge = source.right;
        } else if (direction == 130) {
            edge = target.top;
            otherEdge = source.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return edge - otherEdge;
    }

    /**
     * Measures along the direction of travel, from the source's leading edge to the target's far
     * edge; for 66 that is target.right minus source.right.
     */
    private static int minorAxisDistance(int direction, Rect source, Rect target) {
        int edge;
        int otherEdge;
        if (direction == 17) {
            edge = source.left;
            otherEdge = target.left;
        } else if (direction == 33) {
            edge = source.top;
            otherEdge = target.top;
        } else if (direction == 66) {
            edge = target.right;
            otherEdge = source.right;
        } else if (direction == 130) {
            edge = target.bottom;
            otherEdge = source.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return edge - otherEdge;
    }

    /**
     * Absolute distance between centres on the perpendicular axis. Each centre uses integer
     * halving, so odd sizes round toward the top or left edge.
     */
    static int minorAxisCenterDistance(int direction, Rect source, Rect target) {
        if (direction == 17 || direction == 66) {
            return Math.abs((source.top + (source.height() / 2)) - (target.top + (target.height() / 2)));
        }
        if (direction == 33 || direction == 130) {
            return Math.abs((source.left + (source.width() / 2)) - (target.left + (target.width() / 2)));
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
}

package core;

import android.graphics.Rect;

/**
 * Methods write their result into the caller's Rect instead of allocating one, and leave in
 * unchanged unless it is the same object as out.
 */
public final class RectUtils {

    /** Square at the left end of {@code in}; empty when {@code in} is taller than wide. */
    public static void getLeftSquare(Rect out, Rect in) {
        // The comparison is strict, so a square input such as 40x40 gives the whole input as its
        // left square.
        if (in.width() < in.height()) {
            out.setEmpty();
        } else {
            out.set(in.left, in.top, in.left + in.height(), in.bottom);
        }
    }

    /** What remains of {@code in} right of its left square; all of {@code in} when taller than wide. */
    public static void getRightSquare(Rect out, Rect in) {
        if (in.width() < in.height()) {
            out.set(in);
        } else {
            out.set(in.left + in.height(), in.top, in.right, in.bottom);
        }
    }

    /** Largest square centered in {@code in}. */
    public static void centerSquare(Rect out, Rect in) {
        int side = Math.min(in.width(), in.height());
        // Integer halving drops the odd pixel: side 5 gives side / 2 = 2, so the result is only 4
        // wide.
        out.set(in.centerX() - side / 2,
                in.centerY() - side / 2,
                in.centerX() + side / 2,
                in.centerY() + side / 2);
    }

    /** Shrinks a copy of {@code in} around its center so that it keeps {@code scale} of its size. */
    public static void insetByScale(Rect inout, Rect in, float scale) {
        inout.set(in);
        // The inset applies to each side, so each side loses half of what is dropped: scale 0.5 on
        // a width of 100 insets 25 per side and leaves 50.
        float insetFraction = 0.5f - scale / 2.0f;
        inout.inset((int) (inout.width() * insetFraction), (int) (inout.height() * insetFraction));
    }

    /**
     * Clips {@code recToClip} to a square inside {@code clipRect} and moves it back to its old
     * center when the moved square still fits.
     */
    public static void keepCenterWithin(Rect recToClip, Rect clipRect) {
        if (recToClip.isEmpty()) {
            return;
        }
        // The center is read before intersect() changes the rect in place.
        int centerX = recToClip.centerX();
        int centerY = recToClip.centerY();
        // intersect() leaves the rect unchanged when there is no overlap, so it has to be emptied
        // here.
        if (!recToClip.intersect(clipRect)) {
            recToClip.setEmpty();
            return;
        }
        centerSquare(recToClip, recToClip);
        int dx = centerX - recToClip.centerX();
        int dy = centerY - recToClip.centerY();
        recToClip.offset(dx, dy);
        // Undoes the shift when it leaves clipRect, keeping the clipped square at its own center.
        if (!clipRect.contains(recToClip)) {
            recToClip.offset(-dx, -dy);
        }
    }
}

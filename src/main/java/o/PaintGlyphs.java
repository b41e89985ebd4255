/*
 * Answers whether a Paint can draw every glyph of the given string, by passing the question
 * through the nested Impl to Paint.hasGlyph.
 */
package o;

import android.graphics.Paint;
import android.graphics.Rect;

public final class PaintGlyphs {
    private static final ThreadLocal<androidx.core.util.Pair<Rect, Rect>> cache = new ThreadLocal<>();

    /**
     * Paint.hasGlyph needs API level 23 or newer.
     */
    public static boolean hasGlyph(Paint paint, String glyphs) {
        return Impl.hasGlyph(paint, glyphs);
    }

    static class Impl {
        static boolean hasGlyph(Paint paint, String glyphs) {
            return paint.hasGlyph(glyphs);
        }
    }
}

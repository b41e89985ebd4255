/*
 * Tells whether a paint can draw a given range of text. It copies the characters from start up to
 * but not including end into a per-thread StringBuilder and passes the resulting string to
 * PaintGlyphs with a paint fixed at text size 10.
 */
package o;

import android.text.TextPaint;

final class GlyphChecker implements EmojiGlyphs.GlyphTest {
    private static final ThreadLocal < StringBuilder > builderCache;

    static {
        builderCache = new ThreadLocal < StringBuilder > ();
    }

    private final TextPaint paint;

    GlyphChecker() {
        (this.paint = new TextPaint()).setTextSize(10.0f);
    }

    @Override
    public final boolean hasGlyph(final CharSequence charSequence, int start, final int end, final int ignored) {
        // Each thread gets its own builder on first use, so concurrent callers never share one.
        if (GlyphChecker.builderCache.get() == null) {
            GlyphChecker.builderCache.set(new StringBuilder());
        }
        final StringBuilder sb = GlyphChecker.builderCache.get();
        // Clears text left over from the previous call.
        sb.setLength(0);
        while (start < end) {
            sb.append(charSequence.charAt(start));
            ++start;
        }
        return PaintGlyphs.hasGlyph(this.paint, sb.toString());
    }
}

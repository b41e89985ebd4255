/*
 * Adds Unicode direction controls around text so that its direction stays separate from a
 * left-to-right or right-to-left context. getInstance takes the context direction from the default
 * locale and returns one of two shared instances. unicodeWrap estimates the direction of the text,
 * then adds a leading mark, embedding characters and a trailing mark as needed. The decisions
 * about the two marks rely on getExitDirection and getEntryDirection, which walk the text forward
 * and backward with a TextScanner and track embedding depth through java.lang.Character
 * directionality classes. Both scans return 1 for right-to-left, -1 for left-to-right and 0 when
 * the direction is undetermined.
 */
package o;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class TextDirectionHelper {
    static final DirectionEstimator DEFAULT_ESTIMATOR = DirectionEstimators.FIRST_STRONG_ESTIMATOR;
    private static final String LRM = Character.toString('\u200E');
    private static final String RLM = Character.toString('\u200F');
    /**
     * Shared instances for the default flags and estimator, one for each context direction, so
     * that getInstance need not allocate.
     */
    private static TextDirectionHelper LTR_INSTANCE = new TextDirectionHelper(false, 2, TextDirectionHelper.DEFAULT_ESTIMATOR);
    private static TextDirectionHelper RTL_INSTANCE = new TextDirectionHelper(true, 2, TextDirectionHelper.DEFAULT_ESTIMATOR);
    public final DirectionEstimator estimator;
    private final boolean isRtl;
    private final int flags;

    public static TextDirectionHelper getInstance() {
        final Options options = new Options();
        // A freshly built Options always has flags 2 and the default estimator. This branch is
        // therefore taken, and the result depends only on whether the default locale is
        // right-to-left.
        if (options.flags == 2 && options.estimator == TextDirectionHelper.DEFAULT_ESTIMATOR) {
            if (options.isRtl) {
                return TextDirectionHelper.RTL_INSTANCE;
            }
            return TextDirectionHelper.LTR_INSTANCE;
        }
        else {
            return new TextDirectionHelper(options.isRtl, options.flags, options.estimator);
        }
    }

    private TextDirectionHelper(final boolean isRtl, final int flags, final DirectionEstimator estimator) {
        this.isRtl = isRtl;
        this.flags = flags;
        this.estimator = estimator;
    }

    /**
     * Returns the text with direction marks and embeddings added for this instance's context, or
     * null for null text; directionEstimator must not be null. A true estimate is read as
     * right-to-left, as its comparison with isRtl shows.
     */
    public final CharSequence unicodeWrap(final CharSequence charSequence, final DirectionEstimator directionEstimator, final boolean b) {
        if (charSequence == null) {
            return null;
        }
        final boolean estimate = directionEstimator.estimate(charSequence, 0, charSequence.length());
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Bit 2 of flags enables the leading mark, and every instance built here has flags 2.
        final int n = this.flags & 0x2;
        int n2 = 0;
        Label_0066: {
            if (n == 0) {
                break Label_0066;
            }
            // The leading mark is the context's own mark. It is added when the text starts against
            // the context, judged by the any-direction estimator that matches estimate or by the
            // forward scan. For example, in a left-to-right context an LRM is added when estimate2
            // is true or getExitDirection returns 1.
            final DirectionEstimator directionEstimator2 = (DirectionEstimator)(estimate ? DirectionEstimators.ANY_RTL_ESTIMATOR : DirectionEstimators.ANY_LTR_ESTIMATOR);
            final boolean estimate2 = directionEstimator2.estimate(charSequence, 0, charSequence.length());
            if (this.isRtl || (!estimate2 && getExitDirection(charSequence) != 1)) {
                if (!this.isRtl || (estimate2 && getExitDirection(charSequence) != -1)) {
                    n2 = 0;
                    break Label_0066;
                }
            }
            n2 = 1;
        }
        String s = "";
        if (n2 != 0) {
            String s2;
            if (this.isRtl) {
                s2 = TextDirectionHelper.RLM;
            }
            else {
                s2 = TextDirectionHelper.LRM;
            }
            spannableStringBuilder.append(s2);
        }
        // Only text whose estimated direction differs from the context is wrapped, as RLE (U+202B)
        // or LRE (U+202A), then the text, then PDF (U+202C). For example, right-to-left text in a
        // left-to-right context becomes RLE, text, PDF.
        if (estimate != this.isRtl) {
            char c;
            if (estimate) {
                c = '\u202B';
            }
            else {
                c = '\u202A';
            }
            spannableStringBuilder.append(c);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202C');
        }
        else {
            spannableStringBuilder.append(charSequence);
        }
        // The trailing mark mirrors the leading one but checks how the text ends, using the
        // backward scan of getEntryDirection. Unlike the leading mark, it does not depend on the
        // flags bit.
        final DirectionEstimator directionEstimator3 = (DirectionEstimator)(estimate ? DirectionEstimators.ANY_RTL_ESTIMATOR : DirectionEstimators.ANY_LTR_ESTIMATOR);
        final boolean estimate3 = directionEstimator3.estimate(charSequence, 0, charSequence.length());
        if (!this.isRtl && (estimate3 || getEntryDirection(charSequence) == 1)) {
            s = TextDirectionHelper.LRM;
        }
        else if (this.isRtl && (!estimate3 || getEntryDirection(charSequence) == -1)) {
            s = TextDirectionHelper.RLM;
        }
        spannableStringBuilder.append(s);
        return spannableStringBuilder;
    }

    static boolean isRtlLocale(final Locale locale) {
        return LocaleDirectionality.getDirectionality(locale) == 1;
    }

    /**
     * Scans backward from the end to find the direction the text ends in at the outermost level.
     * n2 is the embedding depth seen from the end, and n records n2 at the first ordinary
     * character met while n2 is above 0. A strong character at depth 0 decides at once; otherwise
     * the embedding opener whose depth equals n decides. For example, with "abc" + RLE + "def" +
     * PDF, the PDF sets n2 to 1, 'f' sets n to 1, and the RLE then matches and returns 1. Plain
     * "abc" returns -1 at 'c'.
     */
    private static int getEntryDirection(final CharSequence charSequence) {
        final TextScanner textScanner = new TextScanner(charSequence);
        textScanner.index = textScanner.length;
        int n = 0;
        int n2 = 0;
        while (textScanner.index > 0) {
            final int previousDirectionality = textScanner.previousDirectionality();
            // As in java.lang.Character, class 0 is left-to-right, 1 and 2 are right-to-left, 9 is
            // boundary neutral, 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO, and 18 is
            // PDF.
            if (previousDirectionality != 0) {
                if (previousDirectionality != 1 && previousDirectionality != 2) {
                    if (previousDirectionality == 9) {
                        continue;
                    }
                    switch (previousDirectionality) {
                        default: {
                            if (n == 0) {
                                n = n2;
                            }
                            continue;
                        }
                        // Read backward, a PDF opens an embedding, so the depth rises, and the
                        // matching opener lowers it again.
                        case 18: {
                            ++n2;
                            continue;
                        }
                        case 16:
                        case 17: {
                            // An opener at depth n encloses the recorded character, so its
                            // direction is the answer. A trailing opener with n and n2 both at 0
                            // also matches.
                            if (n == n2) {
                                return 1;
                            }
                            --n2;
                            continue;
                        }
                        case 14:
                        case 15: {
                            if (n == n2) {
                                return -1;
                            }
                            --n2;
                            continue;
                        }
                    }
                }
                else {
                    if (n2 == 0) {
                        return 1;
                    }
                    if (n == 0) {
                        n = n2;
                    }
                    continue;
                }
            }
            else {
                if (n2 == 0) {
                    return -1;
                }
                if (n == 0) {
                    n = n2;
                }
                continue;
            }
        }
        return 0;
    }

    /**
     * Scans forward to find the direction the text starts in. n3 is the current depth and n is the
     * direction of the latest opener: 1 for RLE or RLO, -1 for LRE or LRO, and 0 after a PDF. A
     * strong character at depth 0 returns at once. The first other character (not a boundary
     * neutral or control) met above depth 0 stores that depth in n2, which ends the loop.
     */
    private static int getExitDirection(final CharSequence charSequence) {
        final TextScanner textScanner = new TextScanner(charSequence);
        textScanner.index = 0;
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        while (textScanner.index < textScanner.length && n2 == 0) {
            byte directionality;
            textScanner.currentChar = textScanner.text.charAt(textScanner.index);
            if (Character.isHighSurrogate(textScanner.currentChar)) {
                final int codePointAt = Character.codePointAt(textScanner.text, textScanner.index);
                textScanner.index += Character.charCount(codePointAt);
                directionality = Character.getDirectionality(codePointAt);
            }
            else {
                textScanner.index++;
                directionality = TextScanner.getDirectionality(textScanner.currentChar);
                if (textScanner.isHtml) {
                    if (textScanner.currentChar == '<') {
                        // skip a markup tag; an unterminated one is rewound and taken as plain text
                        final int index = textScanner.index;
                        directionality = 12;
                        while (true) {
                            if (textScanner.index >= textScanner.length) {
                                textScanner.index = index;
                                textScanner.currentChar = '<';
                                directionality = 13;
                                break;
                            }
                            final char currentChar = textScanner.text.charAt(textScanner.index++);
                            textScanner.currentChar = currentChar;
                            if (currentChar == '>') {
                                break;
                            }
                            // Quoted attribute values are skipped whole, so a '>' inside quotes
                            // does not end the tag.
                            if (currentChar != '\"' && currentChar != '\'') {
                                continue;
                            }
                            do {
                                if (textScanner.index >= textScanner.length) {
                                    break;
                                }
                                textScanner.currentChar = textScanner.text.charAt(textScanner.index++);
                            } while (textScanner.currentChar != currentChar);
                        }
                    }
                    else if (textScanner.currentChar == '&') {
                        // skip an entity up to its ';'
                        do {
                            if (textScanner.index >= textScanner.length) {
                                break;
                            }
                            textScanner.currentChar = textScanner.text.charAt(textScanner.index++);
                        } while (textScanner.currentChar != ';');
                        directionality = 12;
                    }
                }
            }
            switch (directionality) {
                default: {
                    n2 = n3;
                    continue;
                }
                case 16:
                case 17: {
                    ++n3;
                    n = 1;
                    continue;
                }
                case 18: {
                    --n3;
                    n = 0;
                    continue;
                }
                case 14:
                case 15: {
                    ++n3;
                    n = -1;
                    continue;
                }
                case 1:
                case 2: {
                    if (n3 == 0) {
                        return 1;
                    }
                    n2 = n3;
                    continue;
                }
                case 0: {
                    if (n3 == 0) {
                        return -1;
                    }
                    n2 = n3;
                    continue;
                }
                case 9: {
                    continue;
                }
            }
        }
        // If n is set, the opener just before the stop decides; for example, LRE + "abc" + PDF
        // stops at 'a' and returns -1. If a PDF has reset n, the scan walks back, where PDFs raise
        // the depth and unmatched openers lower it. For example, RLE + LRE + PDF + "x" walks back
        // past the LRE to the RLE and returns 1.
        if (n2 != 0) {
            if (n != 0) {
                return n;
            }
            while (textScanner.index > 0) {
                switch (textScanner.previousDirectionality()) {
                    default: {
                        continue;
                    }
                    case 18: {
                        ++n3;
                        continue;
                    }
                    case 16:
                    case 17: {
                        if (n2 == n3) {
                            return 1;
                        }
                        break;
                    }
                    case 14:
                    case 15: {
                        if (n2 == n3) {
                            return -1;
                        }
                        break;
                    }
                }
                --n3;
            }
        }
        // Reached for empty text or text that is neutral throughout at depth 0.
        return 0;
    }

    /**
     * Default settings read by getInstance: the context direction from the default locale, the
     * first-strong estimator, and flags 2.
     */
    public static final class Options
    {
        boolean isRtl;
        DirectionEstimator estimator;
        int flags;

        public Options() {
            this.isRtl = TextDirectionHelper.isRtlLocale(Locale.getDefault());
            this.estimator = TextDirectionHelper.DEFAULT_ESTIMATOR;
            this.flags = 2;
        }
    }

    /**
     * Cursor over a CharSequence, where index is the next position and currentChar is the last
     * character read. getExitDirection advances it inline, and previousDirectionality steps it
     * backward.
     */
    static final class TextScanner
    {
        /**
         * Caches Character.getDirectionality for the 1792 chars below U+0700 and is filled once in
         * the static block. For higher chars, getDirectionality asks Character directly.
         */
        private static final byte[] DIRECTIONALITY_TABLE;
        final CharSequence text;
        final boolean isHtml;
        final int length;
        int index;
        char currentChar;

        TextScanner(final CharSequence charSequence) {
            this.text = charSequence;
            this.isHtml = false;
            this.length = charSequence.length();
        }

        static byte getDirectionality(final char c) {
            return c < '\u0700' ? TextScanner.DIRECTIONALITY_TABLE[c] : Character.getDirectionality(c);
        }

        /**
         * Requires index > 0. Steps back one char, or two for a surrogate pair, and returns that
         * code point's class; when isHtml is set, tags and entities are treated as neutral.
         */
        final byte previousDirectionality() {
            this.currentChar = this.text.charAt(this.index - 1);
            if (Character.isLowSurrogate(this.currentChar)) {
                final int codePointBefore = Character.codePointBefore(this.text, this.index);
                this.index -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            --this.index;
            byte skipTagBackward = getDirectionality(this.currentChar);
            if (this.isHtml) {
                if (this.currentChar == '>') {
                    skipTagBackward = this.skipTagBackward();
                }
                else if (this.currentChar == ';') {
                    skipTagBackward = this.skipEntityBackward();
                }
            }
            return skipTagBackward;
        }

        /**
         * Called after a '>' has been read backward, and walks back to the matching '<'. A
         * complete tag returns 12 (whitespace), so the whole tag counts as neutral. If the start
         * of the text or another '>' comes first, index is restored and the lone '>' returns 13
         * (other neutral).
         */
        private byte skipTagBackward() {
            final int index = this.index;
            while (this.index > 0) {
                final CharSequence text = this.text;
                int index2 = --this.index;
                this.currentChar = text.charAt(index2);
                if (this.currentChar == '<') {
                    return 12;
                }
                if (this.currentChar == '>') {
                    break;
                }
                if (this.currentChar != '\"' && this.currentChar != '\'') {
                    continue;
                }
                final char currentChar = this.currentChar;
                do {
                    final int index3 = this.index;
                    if (index3 <= 0) {
                        break;
                    }
                    final CharSequence text2 = this.text;
                    index2 = --this.index;
                    this.currentChar = text2.charAt(index2);
                } while (this.currentChar != currentChar);
            }
            this.index = index;
            this.currentChar = '>';
            return 13;
        }

        /**
         * Works the same way for entities: a ';' preceded by an '&' counts as whitespace.
         * Otherwise index is restored and the ';' counts as other neutral.
         */
        private byte skipEntityBackward() {
            final int index = this.index;
            do {
                if (this.index <= 0) {
                    break;
                }
                final CharSequence text = this.text;
                final int n = --this.index;
                this.currentChar = text.charAt(n);
                if (this.currentChar == '&') {
                    return 12;
                }
            } while (this.currentChar != ';');
            this.index = index;
            this.currentChar = ';';
            return 13;
        }

        static {
            DIRECTIONALITY_TABLE = new byte[1792];
            for (int i = 0; i < TextScanner.DIRECTIONALITY_TABLE.length; ++i) {
                TextScanner.DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }
        }
    }
}

/*
 * Inserts the separator after every emptyCharIndex characters of text, but never after index
 * length - 1 or later. For example, "-", "abcdef", 2, 6 gives "ab-cd-ef". A zero emptyCharIndex
 * throws ArithmeticException.
 */
package com.assaabloy.lorvotor.android.ui;

public final class TextUtils {

    private TextUtils() {}

    public static String insertSeparator(String separator, String text, int emptyCharIndex, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(text.charAt(i));

            if (i % emptyCharIndex == (emptyCharIndex - 1)
                    && i < (length - 1)) {

                sb.append(separator);
            }
        }
        return sb.toString();
    }
   
}

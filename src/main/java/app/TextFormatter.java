/*
 * Turns a long value into text, alone or with three extra strings.
 */
package app;

public interface TextFormatter {
    String format(long value);

    String formatWith(long value, String first, String second, String third);
}

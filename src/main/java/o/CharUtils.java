/*
 * Compares two characters and can optionally ignore case by comparing their upper-case forms, then
 * their lower-case forms.
 */
package o;

public class CharUtils {
    public static final boolean charsEqual(char c, char other, boolean ignoreCase) {
        boolean result;
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper = Character.toUpperCase(c);
        char otherUpper = Character.toUpperCase(other);
        if (upper != otherUpper) {
            // This second, lower-case pass matches letters whose upper-case forms differ but fold
            // to the same lower case.
            result = Character.toLowerCase(upper) == Character.toLowerCase(otherUpper);
        } else {
            result = true;
        }
        return result;
    }
}

/*
 * Splits a string on dots and returns one segment per next call, then null once the text is used
 * up.
 */
package o;

public final class DotSplitter {
    private String text;
    int position;

    public final String next() {
        // A position of -1 marks the end; for "a.b" the calls return "a", "b", then null, and "a."
        // gives "a", "" and then null.
        if (position == -1) {
            return null;
        }
        int index = text.indexOf('.', position);
        if (index == -1) {
            String result = text.substring(position);
            position = -1;
            return result;
        } else {
            String result = text.substring(position, index);
            position = index + 1;
            return result;
        }
    }

    public DotSplitter(String text) {
        this.text = text;
        position = 0;
    }
}

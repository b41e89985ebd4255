/*
 * Formats a selection in brackets with up to 20 characters of context from text on each side.
 */
package o;

public final class EndIconDelegate {
    public String label;
    public String text;
    public int start;
    public int end;
    private int maxLength = 20;

    public EndIconDelegate(String text1, String label1) {
        text = text1;
        label = label1;
    }

    /**
     * end counts from the back with a +1 shift. Example: text and selection "abcdef", start 2, end
     * 2: the selection is substring(2, 5), "cde", with prefix "ab" and suffix "f", giving
     * "ab[cde]f".
     */
    public final String abbreviate(String selectedText) {
        String abbreviated = "[" + selectedText.substring(start, selectedText.length() - end + 1) + "]";
        if (start > 0) {
            abbreviated = (start > maxLength ? "..." : "") + text.substring(Math.max(0,
                    start - maxLength), start) + abbreviated;
        }
        if (end > 0) {
            abbreviated += text.substring(text.length() - end + 1, Math.min((text.length() - end
                    + 1) + maxLength, text.length())) + (text.length() - end + 1 >= text.length()
                    - maxLength ? "" : "...");
        }
        return abbreviated;
    }
}

/*
 * Turns the rows collected in an AboutRowBuilder into plain text. Each header is wrapped in lines
 * of equals signs, and a dash line separates list items that follow one another. Rows of other
 * types, such as pending rows, add nothing to the text.
 */
package com.assaabloy.lorvotor.android.about;

/**
 * Formatter of about info into plain text.
 */
public final class AboutTextFormatter {

    private static final String HEADER_SEPARATOR = "====================";
    private static final String ITEM_SEPARATOR = "--------------------";

    private AboutTextFormatter() {
        // utility class
    }

    private static final Character NEW_LINE = '\n';

    /**
     * Formats the supplied about rows into simple text.
     *
     * @param aboutRowBuilder the builder containing the rows.
     * @return a string containing the rows.
     */
    public static String asText(AboutRowBuilder aboutRowBuilder) {
        boolean readyForItem = false; // skips the item separator right after a header
        StringBuilder text = new StringBuilder();
        for (AboutRowBuilder.AboutItem item : aboutRowBuilder.getItems()) {

            // Only list and header rows have a case. A pending row adds no text and leaves
            // readyForItem as it was.
            switch (item.getRowType()) {
                case AboutRowBuilder.ABOUT_ROW_LIST_ITEM:
                    readyForItem = appendItem(text, readyForItem, item);
                    break;
                case AboutRowBuilder.ABOUT_ROW_HEADER_ITEM:
                    readyForItem = appendHeader(text, item);
                    break;
            }

        }
        return text.toString();
    }

    /**
     * Writes a dash separator before every item except the first after a header. For a header
     * followed by items A=1 and B=2, the text continues with A, 1, a dash line, B, 2, each on its
     * own line.
     */
    private static boolean appendItem(StringBuilder text, boolean readyForItem, AboutRowBuilder.AboutItem item) {
        if (!readyForItem) {
            text.append(ITEM_SEPARATOR);
            text.append(NEW_LINE);
        }
        text.append(item.getLabel());
        text.append(NEW_LINE);
        text.append(item.getDetail());
        text.append(NEW_LINE);
        // Returning false makes the next item in the same section start with a separator line.
        readyForItem = false;
        return readyForItem;
    }

    private static boolean appendHeader(StringBuilder text, AboutRowBuilder.AboutItem item) {
        boolean readyForItem;
        // The leading newline puts a blank line before each header block, including the first one,
        // so the text starts with a newline.
        text.append(NEW_LINE);
        text.append(HEADER_SEPARATOR);
        text.append(NEW_LINE);
        text.append(item.getLabel());
        text.append(NEW_LINE);
        text.append(HEADER_SEPARATOR);
        text.append(NEW_LINE);
        readyForItem = true;
        return readyForItem;
    }
}

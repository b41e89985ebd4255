/*
 * Keeps a comma-joined list of strings in one String, so the list can be stored and rebuilt from
 * its single-string form.
 */
package com.assaabloy.lorvotor.android.util;

import com.assaabloy.mobilekeys.common.tools.StringUtils;

public final class StringListTokenizer {
    private static final String DELIMITER = ",";

    private String representation;

    public StringListTokenizer(String initial) {
        this.representation = initial != null ? initial : "";
    }

    public void add(String value) {
        // Rejecting commas keeps each added value a single element when the string is split later.
        if (value.contains(DELIMITER)) {
            throw new IllegalArgumentException("String to add contains delimiter character: '" + DELIMITER + "'");
        }
        // For example, "a,b" plus "c" gives "a,b,c", while an empty representation plus "c" gives
        // just "c".
        if (StringUtils.isEmpty(representation)) {
            representation = value;
        } else {
            representation += DELIMITER + value;
        }
    }

    public boolean contains(String value) {
        // Matching is exact per element, so "a,bc" does not contain "b".
        for (String tmpValue : representation.split(DELIMITER)) {
            if (tmpValue.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public String singleStringRepresentation() {
        return representation;
    }

}

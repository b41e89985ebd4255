package com.runtime.strings;

import com.selvarel.aes.CharPermuter;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class StringDecoder {
    public int index;
    public int outputIndex;

    public static char[] decode(long mask, char[] chars, int checkValue) {
        return CharPermuter.permute(mask, chars, checkValue);
    }
}

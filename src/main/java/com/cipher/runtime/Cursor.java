package com.cipher.runtime;

import com.selvarel.aes.CharPermuter;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class Cursor {
    public int position;
    public int offset;

    public static char[] unpack(long mask, char[] chars, int checkValue) {
        return CharPermuter.permute(mask, chars, checkValue);
    }
}

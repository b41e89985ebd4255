package com.stringcipher.runtime;

import com.selvarel.aes.CharPermuter;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CipherState {
    public int position;
    public int keyIndex;
    public int index;
    public char value;

    public static char[] initialize(long mask, char[] chars, int checkValue) {
        return CharPermuter.permute(mask, chars, checkValue);
    }
}

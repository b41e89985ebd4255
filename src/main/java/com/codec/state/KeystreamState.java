package com.codec.state;

import com.selvarel.aes.CharPermuter;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class KeystreamState {
    public int index;
    public int offset;

    public static char[] deriveKeystream(long mask, char[] chars, int checkValue) {
        return CharPermuter.permute(mask, chars, checkValue);
    }
}

package app;

import com.selvarel.aes.CharPermuter;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CipherState {
    public int index;
    public char currentChar;
    public int keyIndex;
    public char value;
    public char firstChar;
    public char secondChar;
    public int secondColumn;
    public int secondRow;
    public int firstRow;
    public int firstColumn;
    public int key;

    public static char[] prepare(long mask, char[] chars, int checkValue) {
        return CharPermuter.permute(mask, chars, checkValue);
    }
}

package com.selvarel.aes;

/**
 * Represents a triple of integers.
 */
public final class IntTriple {
    /**
     * Mutable holder with no checks; all three fields start at zero.
     */
    public int primary;
    public int secondary;
    public int tertiary;
    public int index;
    public int position;
    public int rotation;
    public char current;
}

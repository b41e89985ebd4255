/*
 * Walks a SparseArray by position, from index 0 up to size(), handing out each value through
 * valueAt; the keys themselves are never returned.
 */
package com.assaabloy.lorvotor.android.util;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the values of a SparseArray in the order of their keys.
 */
public final class SparseArrayIterator<E> implements Iterator<E> {
    private final SparseArray<E> array;
    private int index = 0;

    private SparseArrayIterator(SparseArray<E> array) {
        this.array = array;
    }

    public static <E> Iterator<E> iterate(SparseArray<E> array) {
        return new SparseArrayIterator<>(array);
    }

    @Override
    public boolean hasNext() {
        return index < array.size();
    }

    @Override
    public E next() {
        // Past the last position next throws instead of reading beyond size(); for a two-entry
        // array the third call throws NoSuchElementException.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return array.valueAt(index++);
    }
}

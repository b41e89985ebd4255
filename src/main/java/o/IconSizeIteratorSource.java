/*
 * Singleton IteratorSource whose createIterator returns the shared IteratorHolder.DEFAULT_ITERATOR
 * rather than building a new iterator.
 */
package o;

import java.util.Iterator;

public final class IconSizeIteratorSource implements IteratorSource {
    public static final IconSizeIteratorSource INSTANCE = new IconSizeIteratorSource();

    private IconSizeIteratorSource() {
    }

    @Override
    public final Iterator createIterator() {
        return (Iterator) IteratorHolder.DEFAULT_ITERATOR;
    }
}

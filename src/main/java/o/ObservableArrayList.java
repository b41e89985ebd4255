/*
 * Wraps an ArrayList and mirrors its length in the inherited AtomicInteger value, so size and
 * isEmpty read that counter instead of the list. Each mutator that can change the length calls the
 * list and then lazySets the new size, and this includes adds and removes made through the
 * returned list iterator and the subList view. Reads, set, equality, hashing and toString go
 * straight to the list.
 */
package o;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableArrayList<T> extends AtomicInteger implements List<T>, RandomAccess {
    /**
     * Holds the elements; every List read except size and isEmpty is answered from here.
     */
    private ArrayList<T> delegate = new ArrayList<>();

    @Override
    public final int size() {
        // Returns the last value written by lazySet; this matches the list once each mutator has
        // returned.
        return get();
    }

    @Override
    public final boolean isEmpty() {
        return get() == 0;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public final Iterator<T> iterator() {
        // Routed through listIterator(0), so removals made through a plain iterator also refresh
        // the counter.
        return listIterator(0);
    }

    @Override
    public final Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public final <E> E[] toArray(E[] array) {
        return this.delegate.toArray(array);
    }

    @Override
    public final boolean add(T element) {
        // The counter is written only after the list call returns, so if the call throws, the
        // counter keeps its earlier value.
        boolean add = this.delegate.add(element);
        lazySet(this.delegate.size());
        return add;
    }

    @Override
    public final boolean remove(Object obj) {
        // The size is rewritten even when nothing was removed; for example, removing a missing
        // element from 3 items writes 3 again.
        boolean remove = this.delegate.remove(obj);
        lazySet(this.delegate.size());
        return remove;
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return this.delegate.containsAll(collection);
    }

    @Override
    public final boolean addAll(Collection<? extends T> collection) {
        boolean addAll = this.delegate.addAll(collection);
        lazySet(this.delegate.size());
        return addAll;
    }

    @Override
    public final boolean addAll(int index, Collection<? extends T> collection) {
        boolean addAll = this.delegate.addAll(index, collection);
        lazySet(this.delegate.size());
        return addAll;
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        boolean removeAll = this.delegate.removeAll(collection);
        lazySet(this.delegate.size());
        return removeAll;
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        boolean retainAll = this.delegate.retainAll(collection);
        lazySet(this.delegate.size());
        return retainAll;
    }

    @Override
    public final void clear() {
        this.delegate.clear();
        // Writes 0 directly, since a cleared list is always empty.
        lazySet(0);
    }

    @Override
    public final T get(int index) {
        return this.delegate.get(index);
    }

    @Override
    public final T set(int index, T element) {
        // Replacing an element keeps the length, so the counter is not touched.
        return this.delegate.set(index, element);
    }

    @Override
    public final void add(int index, T element) {
        this.delegate.add(index, element);
        lazySet(this.delegate.size());
    }

    @Override
    public final T remove(int index) {
        T remove = this.delegate.remove(index);
        lazySet(this.delegate.size());
        return remove;
    }

    @Override
    public final int indexOf(Object obj) {
        return this.delegate.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return this.delegate.lastIndexOf(obj);
    }

    @Override
    public final ListIterator<T> listIterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator<T> listIterator(int index) {
        final ListIterator<T> it = this.delegate.listIterator(index);
        // Only remove and add change the length, so only they refresh the counter; set passes
        // straight through.
        return new ListIterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                return it.next();
            }

            @Override
            public boolean hasPrevious() {
                return it.hasPrevious();
            }

            @Override
            public T previous() {
                return it.previous();
            }

            @Override
            public int nextIndex() {
                return it.nextIndex();
            }

            @Override
            public int previousIndex() {
                return it.previousIndex();
            }

            @Override
            public void remove() {
                it.remove();
                // Reads the outer list's size, because removal through the iterator changes the
                // backing list itself.
                lazySet(delegate.size());
            }

            @Override
            public void set(T element) {
                it.set(element);
            }

            @Override
            public void add(T element) {
                it.add(element);
                lazySet(delegate.size());
            }
        };
    }

    @Override
    public final List<T> subList(int fromIndex, int toIndex) {
        // The view is backed by the outer list, so its add and remove write the whole list's size.
        // For example, with 5 items, subList(1, 3).add(0, x) sets the counter to 6. Inherited bulk
        // methods of the view go through these overrides.
        final List<T> view = this.delegate.subList(fromIndex, toIndex);
        return new AbstractList<T>() {
            @Override
            public T get(int index) {
                return view.get(index);
            }

            @Override
            public int size() {
                return view.size();
            }

            @Override
            public T set(int index, T element) {
                return view.set(index, element);
            }

            @Override
            public void add(int index, T element) {
                view.add(index, element);
                lazySet(delegate.size());
            }

            @Override
            public T remove(int index) {
                T remove = view.remove(index);
                lazySet(delegate.size());
                return remove;
            }
        };
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObservableArrayList) {
            // Two wrappers compare their lists; any other object is compared with the list's
            // equals, so an ordinary List with the same elements in the same order counts as
            // equal.
            return this.delegate.equals(((ObservableArrayList) obj).delegate);
        }
        return this.delegate.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Hashes like the list, replacing AtomicInteger's identity-based hashing so that it agrees
        // with equals.
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the elements as the list does, for example [a, b], rather than the counter value.
        return this.delegate.toString();
    }
}

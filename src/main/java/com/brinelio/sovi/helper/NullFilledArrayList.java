/*
 * Wraps a private ArrayList subclass so that writing past the end pads the gap with nulls instead
 * of throwing, and reading past the end returns null. Positional add and addAll go through set, so
 * they overwrite slots rather than shift elements. The other members delegate to the inner list
 * under the wrapper's monitor, and truncate drops trailing entries.
 */
package com.brinelio.sovi.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * List implementation that auto-fills the set() method with null entries to maintain
 * ordered items
 *
 * @param <T> Type of the list items
 */
public class NullFilledArrayList<T> implements List<T> {
    private final TruncatableArrayList<T> list = new TruncatableArrayList<>();

    /**
     * Truncate list to the given size
     *
     * @param size New size
     */
    public void truncate(int size) {
        list.truncate(size);
    }

    /**
     * Replaces instead of inserting: on [a, b], add(1, x) gives [a, x] and the size stays 2.
     */
    @Override
    public void add(int index, T item) {
        set(index, item);
    }

    @Override
    public synchronized boolean add(T item) {
        return list.add(item);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends T> collection) {
        return list.addAll(collection);
    }

    @Override
    public synchronized boolean addAll(int index, Collection<? extends T> collection) {
        // An empty collection returns false and leaves the size unchanged.
        if (collection.isEmpty()) return false;

        int i = 0;
        // Entries go to consecutive slots from index: addAll(3, [x, y]) on a one-element list pads
        // slots 1 and 2 with null, sets 3 and 4, and ends at size 5.
        for (T entry : collection) {
            set(i + index, entry);
            ++i;
        }
        return true;
    }

    @Override
    public synchronized void clear() {
        list.clear();
    }

    @Override
    public synchronized boolean contains(Object object) {
        return list.contains(object);
    }

    @Override
    public synchronized boolean containsAll(Collection<?> collection) {
        return list.containsAll(collection);
    }

    @Override
    public synchronized T get(int location) {
        // Only indexes at or past the end are mapped to null; a negative index still reaches
        // ArrayList and throws.
        if (location >= list.size()) return null;

        return list.get(location);
    }

    @Override
    public synchronized int indexOf(Object object) {
        return list.indexOf(object);
    }

    @Override
    public synchronized boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return list.iterator();
    }

    @Override
    public synchronized int lastIndexOf(Object object) {
        return list.lastIndexOf(object);
    }

    @Override
    public synchronized ListIterator<T> listIterator() {
        return list.listIterator();
    }

    @Override
    public synchronized ListIterator<T> listIterator(int location) {
        return list.listIterator(location);
    }

    @Override
    public synchronized T remove(int location) {
        return list.remove(location);
    }

    @Override
    public synchronized boolean remove(Object object) {
        return list.remove(object);
    }

    @Override
    public synchronized boolean removeAll(Collection<?> collection) {
        return list.removeAll(collection);
    }

    @Override
    public synchronized boolean retainAll(Collection<?> collection) {
        return list.retainAll(collection);
    }

    @Override
    public synchronized T set(int location, T object) {
        synchronized (list) {
            // For an empty list, set(2, x) appends three nulls, then replaces slot 2 and returns
            // the null it held.
            while (list.size() <= location) {
                list.add(null);
            }
            return list.set(location, object);
        }
    }

    @Override
    public synchronized int size() {
        return list.size();
    }

    @Override
    public synchronized List<T> subList(int start, int end) {
        return list.subList(start, end);
    }

    @Override
    public synchronized Object[] toArray() {
        return list.toArray();
    }

    @Override
    public synchronized <T> T[] toArray(T[] array) {
        return list.toArray(array);
    }

    private class TruncatableArrayList<E> extends ArrayList<E> {
        /**
         * Truncate list to the given size
         *
         * @param size New size
         */
        public void truncate(int size) {
            // Only shrinks the list; a size at or above the current one is a no-op, so truncate
            // never pads. trimToSize then releases the spare capacity.
            if (size < size()) {
                super.removeRange(size, size());
                trimToSize();
            }
        }
    } ;
}

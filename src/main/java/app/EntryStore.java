/*
 * Declares a keyed store of StoredItem values; close is redeclared without checked exceptions, so
 * try-with-resources needs no catch for Exception.
 */
package app;

import java.util.Enumeration;

import storage.StorageException;

public interface EntryStore extends AutoCloseable {
    StoredItem get(String key) throws StorageException;

    @Override
    void close();

    Enumeration entries() throws StorageException;

    boolean hasEntry(String key) throws StorageException;

    void put(String key, StoredItem item) throws StorageException;

    void clear();

    void remove(String key) throws StorageException;

    void reset();
}

/*
 * Declares an abstract EventStoreModule_SchemaVersionFactory base for type T that adds nothing.
 */
package o;

public abstract class readLong<T> implements EventStoreModule_SchemaVersionFactory<T> {}

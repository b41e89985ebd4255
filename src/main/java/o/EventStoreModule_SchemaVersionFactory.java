/*
 * Declares an empty generic interface that has no members.
 */
package o;

public interface EventStoreModule_SchemaVersionFactory<T> {}

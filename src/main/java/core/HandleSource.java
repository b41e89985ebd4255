package core;

/**
 * Where a resource handle comes from; handles keep it and read nothing from it.
 */
public interface HandleSource {
}

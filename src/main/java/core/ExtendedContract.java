package core;

/**
 * Marker interface that adds nothing to what BaseContract declares.
 */
public interface ExtendedContract extends BaseContract {}

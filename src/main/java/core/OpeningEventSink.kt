package core

/**
 * Where the opening dispatcher reports each opening event; it looks the sink's members up by names
 * it keeps hidden, so nothing here is called by name.
 */
class OpeningEventSink

package app

/**
 * Base of the app's repositories (the activity log's); it adds no members of its own.
 */
open class BaseRepository

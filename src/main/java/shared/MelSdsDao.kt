package shared

/**
 * Data access object of the SDK's analytics (MEL) database.
 */
interface MelSdsDao

package shared

import com.selbevia.origo.statistics.StatisticsMelEvent

/**
 * Data access object of the SDK's analytics (MEL) database.
 */
interface MelSdsDao {
    /** Stores an event of the mobile event log. */
    fun insertEvent(event: StatisticsMelEvent)
}

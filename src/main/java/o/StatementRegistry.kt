package o

import androidx.room.RoomDatabase
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Holds a [RoomDatabase] together with an identity-based set of registered statements.
 */
internal class StatementRegistry(internal val database: RoomDatabase) {
    /**
     * Two statements that are equal() but distinct objects still count as separate entries.
     */
    internal val statements: MutableSet<TrackedStatement<*>> =
        Collections.newSetFromMap(IdentityHashMap())
}

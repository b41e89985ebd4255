package com.selbevia.origo.api.sds.internal

import java.util.concurrent.Callable
import androidx.room.RoomSQLiteQuery

/** Executes a query and returns the first column of its first row as a [String], or null. */
internal class FirstStringQuery(
    private val store: SdsStringProvider,
    private val query: RoomSQLiteQuery
) : Callable<String?> {

    /**
     * The finally block closes the cursor and runs the query's own cleanup even when reading the
     * row throws.
     */
    override fun call(): String? {
        val cursor = store.db.query(query, null)
        return try {
            // Just return null if there is no row or the value is null
            if (cursor.moveToFirst() && !cursor.isNull(0))
                cursor.getString(0)
            else
                null
        } finally {
            cursor.close()
            query.release()
        }
    }
}

/*
 * Runs a Room query against the provider's database and gathers column zero of each row into a
 * list, freeing the cursor and query afterwards.
 */
package com.selbevia.origo.api.sds.internal

import java.util.concurrent.Callable
import androidx.room.RoomSQLiteQuery

internal class StringListQuery(
    private val store: SdsStringProvider,
    private val query: RoomSQLiteQuery
) : Callable<List<String>> {

    override fun call(): List<String> {
        val cursor = store.db.query(query, null)
        return try {
            // The list is sized to the row count, and a result with no rows gives an empty list.
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext())
                list.add(cursor.getString(0))
            list
        } finally {
            cursor.close()
            query.release()
        }
    }
}

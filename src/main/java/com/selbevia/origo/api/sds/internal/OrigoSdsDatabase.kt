package com.selbevia.origo.api.sds.internal

import androidx.room.RoomDatabase

/**
 * The SDK's data store: a Room database with one table, read and written through [SdsDao]. Room's
 * builder finds its implementation, [OrigoSdsDatabase_Impl], by name.
 */
abstract class OrigoSdsDatabase : RoomDatabase() {
    abstract fun sdsDao(): SdsDao

    // Room's base declares a clear-all; the store's code has none and nothing calls it.
    override fun clearAllTables() = throw UnsupportedOperationException()
}

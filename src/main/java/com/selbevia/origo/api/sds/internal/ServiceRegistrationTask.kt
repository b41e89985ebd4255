package com.selbevia.origo.api.sds.internal

import java.util.concurrent.Callable

/**
 * Executes the DAO's update statement bound with [order] and [numberOfStrings] inside a transaction.
 */
internal class ServiceRegistrationTask(
    private val store: SdsStringProvider,
    private val order: String,
    private val numberOfStrings: Int
) : Callable<Unit> {

    override fun call() {
        val store = this.store.db
        val stmt = this.store.xorStatement.acquire()
        // Parameters are bound in the order the DAO's queries take them: order, then the count.
        stmt.bindString(1, order)
        stmt.bindLong(2, numberOfStrings.toLong())

        try {
            store.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                store.setTransactionSuccessful()
            } finally {
                store.endTransaction()
            }
        } finally {
            this.store.xorStatement.release(stmt)
        }
    }
}

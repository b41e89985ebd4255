package com.selbevia.origo.api.sds.internal

import java.util.concurrent.Callable

/**
 * Executes the shared statement bound with [key], [time] and [payload] inside a transaction.
 */
internal class InsertInTransaction(
    private val store: SdsStringProvider,
    private val key: String,
    private val time: Long,
    private val payload: String
) : Callable<Unit> {

    override fun call() {
        val store = this.store.db
        val stmt = this.store.reverseStatement.acquire()
        // Parameters are bound by position 1 to 3 in key, time, payload order.
        stmt.bindString(1, key)
        stmt.bindLong(2, time)
        stmt.bindString(3, payload)

        try {
            store.beginTransaction()
            try {
                stmt.executeInsert()
                store.setTransactionSuccessful()
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran first; otherwise the
                // insert is rolled back.
                store.endTransaction()
            }
        } finally {
            // Unlock the shared statement if it is the cached instance
            val statements = this.store.reverseStatement
            // Identity check: a statement that is not the cached one leaves the flag untouched.
            statements.release(stmt)
        }
    }
}

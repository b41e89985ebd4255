package com.selbevia.origo.api.sds.internal

import java.util.concurrent.Callable

/**
 * Inserts [entries] through the DAO's insertion adapter inside a transaction.
 */
internal class InsertAllTask(
    private val store: SdsStringProvider,
    private val entries: Array<SdsEntry>
) : Callable<Unit> {

    override fun call() {
        val store = this.store.db
        store.beginTransaction()
        try {
            this.store.insertionAdapter.insert(entries)
            store.setTransactionSuccessful()
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran first; otherwise every
            // insert is rolled back.
            store.endTransaction()
        }
    }
}

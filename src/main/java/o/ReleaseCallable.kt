/*
 * Hands one entity to the dao's helper between two database calls and marks the writable
 * database's transaction successful, with the finally block running the closing step whether or
 * not the helper throws.
 */
package o

import androidx.room.`RoomDatabase$scheduleImpl`
import java.util.concurrent.Callable

internal class ReleaseCallable(private val dao: DaoImpl,
                               private val entity: Entity) : Callable<Unit> {
    override fun call() {
        dao.getDatabase().registerServiceInfoCallback()
        try {
            dao.getHelper().handle(entity)
            // This runs only after handle returns normally, so if the helper throws, the
            // transaction is never marked successful before it is ended.
            dao.getDatabase().setMaxEms_3.getWritableDatabase()
                .setTransactionSuccessful()
        } finally {
            // Ends the transaction, through the auto-closer when one is set.
            val database = dao.getDatabase()
            val autoCloser = database.setIconSize
            if (autoCloser == null) {
                database.setMaxEms()
            } else {
                autoCloser.execute(`RoomDatabase$scheduleImpl`(database))
            }
        }
    }
}

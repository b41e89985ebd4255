/*
 * Runs one update statement from the DAO inside a database transaction, with the title's column
 * value as its only bound parameter. call() goes through the companion's dispatch to invokeCall,
 * which dispatches again to executeStatement, where the work is done. executeStatement marks the
 * transaction successful only after the update returns, then ends the transaction, and last
 * releases the shared statement's lock.
 */
package o

import androidx.room.RoomDatabase.scheduleImpl
import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel
import java.util.concurrent.Callable

internal class NotificationTitleCallable(
    private val dao: NotificationDaoImpl,
    private val title: NotificationItemModel.Title,
) : Callable<Unit> {
    /**
     * Here selector plus offset is 1452104960 + -1452104959 = 1, so dispatch picks invokeCall.
     */
    override fun call(): Unit = dispatch(arrayOf(this), 1452104960, -1452104959, System.identityHashCode(this)) as Unit

    /**
     * Here selector plus offset is -1606943751 + 1606943751 = 0, so dispatch runs executeStatement
     * directly.
     */
    private fun runStatement(): Unit = dispatch(arrayOf(this), -1606943751, 1606943751, System.identityHashCode(this)) as Unit

    companion object {
        // The target is chosen by the sum of selector and offset: 1 wraps the call, anything else runs the statement.
        @JvmStatic
        public fun dispatch(args: Array<Any?>, selector: Int, offset: Int, hash: Int): Any {
            return if (selector.times(-1335) + offset.times(-667) + offset.inv().or(selector.or(hash).inv()).times(-668) + selector.or(hash.or(offset.inv()).inv()).times(1336) + selector.or(hash.or(offset.inv())).times(668) ==  1) invokeCall(args) else executeStatement(args)

        }

        private fun executeStatement(args: Array<Any?>): Any {
            val callable = args[0] as NotificationTitleCallable
            // The same shared-statement lookup is repeated in the outer finally, so the lock check
            // compares against this DAO's cached instance.
            val statement = (NotificationDaoImpl.dispatch(arrayOf(callable.dao), -1016870120, 1016870123, System.currentTimeMillis().toInt()) as SharedStatement).acquire()
            statement.bind(1, NotificationDaoImpl.titleToColumn(callable.title))
            try {
                callable.dao.database.registerServiceInfoCallback()
                try {
                    statement.executeUpdate()
                    // Reached only when executeUpdate returns; if it throws, the transaction ends
                    // without being marked successful, and SQLite rolls it back.
                    callable.dao.database.setMaxEms_3.writableDatabase().setTransactionSuccessful()
                    return Unit
                } finally {
                    // Ends the transaction, through the auto-closer when one is set.
                    val database = callable.dao.database
                    val autoCloser = database.setIconSize
                    if (autoCloser != null) {
                        autoCloser.execute(scheduleImpl(database))
                    } else {
                        database.setMaxEms()
                    }
                }
            } finally {
                // Unlocks the shared statement when the acquired one is its cached instance.
                val shared = NotificationDaoImpl.dispatch(arrayOf(callable.dao), -1016870120, 1016870123, System.currentTimeMillis().toInt()) as SharedStatement
                // Because this finally is outermost, the lock is released only after the
                // transaction has ended, on success or failure.
                if (statement === shared.cachedStatement.value()) {
                    shared.lock.set(false)
                }
            }
        }

        private fun invokeCall(args: Array<Any?>): Any {
            val callable = args[0] as NotificationTitleCallable
            // The selector and offset sum to 0, so this second dispatch lands on executeStatement
            // and returns its Unit.
            return dispatch(arrayOf(callable), -1606943751, 1606943751, System.identityHashCode(callable)) as Unit
        }
    }
}

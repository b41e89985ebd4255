package o

import java.util.concurrent.Callable

/**
 *  Runs the query and returns the integer in the first column of the first row, or null.
 */
internal class CursorIntCallable(private val dao: DaoImpl,
                                 private val query: SqlQuery) :
    Callable<Int?> {
    override fun call(): Int? {
        val cursor = dao.getDatabase().Bx_(query, null)
        try {
            if (cursor.moveToFirst()) {
                // Tested before getInt so a NULL value yields null, not a number.
                if (!cursor.isNull(0)) {
                    return cursor.getInt(0)
                }
            }
            return null
        } finally {
            // Closed on every path, even when reading throws.
            cursor.close()
        }
    }

    // Releases the query once this callable is garbage collected.
    protected fun finalize() {
        query.release()
    }
}
